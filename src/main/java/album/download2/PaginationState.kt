/*
 * Tracks the page to request next and whether more items remain, as PaginationManager state that
 * updateHasMoreItems changes after each fetch and resetPagination restores.
 */
package album.download2

import com.bravatec.android.lib.base.interfaces.pagination.PaginationManager

class PaginationState(
    override val initPage: Int = 1,
    override var nextPage: Int = 1,
    override var hasMoreItems: Boolean = false
) : PaginationManager {

    fun resolveStartPage(): Int = initPage.takeIf { isFirstPage() } ?: nextPage

    fun <T> updateHasMoreItems(
        fetched: Int,
        limit: Int,
        list: List<T>
    ) {
        // Fetched 21 with limit 20 gives true and advances the page; fetched 20 gives false and
        // leaves nextPage as it is.
        val hasMore = if (fetched > limit) {
            increaseNextPage(list)
            true
        } else false
        hasMoreItems = hasMore
    }

    override fun resetPagination() {
        nextPage = initPage
        hasMoreItems = false
    }
}

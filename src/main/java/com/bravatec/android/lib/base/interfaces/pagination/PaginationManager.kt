/*
 * Implementers hold the page state; the default methods only read or advance nextPage.
 */
package com.bravatec.android.lib.base.interfaces.pagination

/**
 * Page bookkeeping of a paginated request: the first page, the next page to ask for and whether
 * more items remain.
 */
interface PaginationManager {
    val initPage: Int
    var nextPage: Int
    var hasMoreItems: Boolean

    fun isFirstPage(): Boolean = nextPage == initPage

    /** Moves on to the following page once a page brought items. */
    fun <T> increaseNextPage(list: List<T>) {
        // An empty page leaves nextPage unchanged, so the same page is asked for again, and
        // hasMoreItems is not touched here.
        if (list.isNotEmpty()) nextPage++
    }

    fun resetPagination()
}

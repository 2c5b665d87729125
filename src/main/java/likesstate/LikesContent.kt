/*
 * Sealed success results of the likes screen, so a when over them covers every case.
 */
package likesstate

import com.lorlera.android.multi.multi.home.presentation.model.likes.Like

/**
 * What the likes screen's view model reports on success: the list of likes, or that a hidden
 * guest was shown again.
 */
sealed class LikesContent {
    /**
     * Entries of the list may be null.
     */
    class LikesLoaded(val likes: List<Like?>) : LikesContent()
    data object GuestUnhidden : LikesContent()
}

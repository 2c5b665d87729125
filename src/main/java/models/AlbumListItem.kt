/*
 * Sealed row model the album list adapter binds; each subclass carries the viewType its holder
 * needs, so the adapter can switch on type and field together. Headers give their title through
 * the SummaryItem.JoinStatus contract, album rows derive their delete-button flag, and the footer
 * carries only its type.
 */
package models

import androidx.annotation.StringRes
import com.lorlera.android.multi.multi.home.presentation.model.guest.Guest
import summary.SummaryItem

/**
 * The rows of the album list (AlbumListAdapter). viewType picks the holder: 0 the current-albums
 * header with the join button, 1 the past-albums header, 2 an album, 3 the create-your-own-album
 * footer.
 */
sealed class AlbumListItem {

    /** A section title; its text is the string resource titleRes. */
    class Header(@StringRes val titleRes: Int, val viewType: Int) : AlbumListItem(), SummaryItem.JoinStatus {
        /**
         * Lets code holding a JoinStatus read the title without knowing it is a Header.
         */
        override fun textRes(): Int = titleRes
    }

    /**
     * One album. id is the album code (what picking and deleting act on); isJoined marks the
     * user's own album, which can't be deleted from the list and hides the footer; date is read
     * with the SimpleDateFormat pattern dateFormat to sort the album into current or past.
     */
    class AlbumSummaryState(
        val id: String,
        val title: String,
        val firstName: String?,
        val secondName: String?,
        val thirdName: String?,
        val imageUrl: String?,
        val photoCount: String,
        val date: String,
        val dateFormat: String,
        val isJoined: Boolean,
        val isSelected: Boolean,
        val guests: List<Guest>,
        var isEditingMode: Boolean = false,
        val viewType: Int = 2,
    ) : AlbumListItem() {
        /**
         * Same value as isJoined, read under another name.
         */
        val isMyWedding: Boolean get() = isJoined

        /** Only other couples' albums can be deleted, and only while editing. */
        val isDeleteVisible: Boolean get() = isEditingMode && !isJoined
    }

    /**
     * The caller passes the viewType; in the list's scheme a footer is 3.
     */
    class Footer(val viewType: Int) : AlbumListItem()
}

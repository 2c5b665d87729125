/*
 * Row contract for summary lists; JoinStatus rows give their text as a string id.
 */
package summary

import androidx.annotation.StringRes

/** A row of an album summary list that shows one line of text. */
interface SummaryItem {

    /** A row whose text says where the user stands with the albums (e.g. a section title). */
    interface JoinStatus : SummaryItem {
        /**
         * Lets lint check that implementations return a string resource id.
         */
        @StringRes
        fun textRes(): Int
    }
}

/*
 * Static string ids of the guest profile screen; several are format patterns whose slots the
 * caller fills with other ids from here, and singular and plural count words are separate strings.
 */
package res;

import app.R;

/**
 * Strings of a guest's profile screen: the owner's lock and unlock dialogs, the hide, unhide and
 * remove actions, the report confirmation, the empty state and the photo and video counts.
 */
public final class StringIds {
    public static final int blockGuest = R.string.guest_profile_block_title;
    public static final int unblockGuest = R.string.guest_profile_unblock_title;
    public static final int blockGuestMessage = R.string.guest_profile_block_message;
    public static final int unblockGuestMessage = R.string.guest_profile_unblock_message;
    public static final int blockAction = R.string.guest_profile_block_action;
    public static final int unblockAction = R.string.guest_profile_unblock_action;
    /**
     * Cancel reuses the generic cancel string, not a guest_profile one.
     */
    public static final int cancel = R.string.cancel;
    public static final int emptyStateTitle = R.string.guest_profile_empty_title;
    public static final int emptyStateSubtitle = R.string.guest_profile_empty_subtitle;
    public static final int deleteAction = R.string.guest_profile_delete;
    /**
     * Fills the second slot of confirmActionMessage, so with hideLabel first the prompt reads as
     * the hide label, then "this", then this noun.
     */
    public static final int userNoun = R.string.guest_profile_user;
    /** Takes the action and the noun: "%1$s this %2$s?". */
    public static final int confirmActionMessage = R.string.guest_profile_confirm_message;
    /**
     * Plain hide and unhide labels, not guest_profile ones; either can fill confirmActionMessage's
     * first slot.
     */
    public static final int unhideLabel = R.string.unhide;
    public static final int hideLabel = R.string.hide;
    /** Takes the noun and the detail line. */
    public static final int reportedMessage = R.string.guest_profile_reported_message;
    public static final int reportedDetail = R.string.guest_profile_reported_detail;
    /**
     * Four separate count words rather than a plurals resource, so the caller must pick singular
     * or plural from the count itself.
     */
    public static final int photo = R.string.guest_profile_photo;
    public static final int photos = R.string.guest_profile_photos;
    public static final int video = R.string.guest_profile_video;
    public static final int videos = R.string.guest_profile_videos;

    private StringIds() {
    }
}

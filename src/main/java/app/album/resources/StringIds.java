/*
 * Gathers string int values for the album detail screen and for the grid and activity tabs. Final
 * fields at the top take detail_* entries from album.R.string, and final fields at the bottom take
 * tabs_* entries. The sixty non-final fields between them get fixed numbers from the static
 * initializer. Several final fields share one album.R.string entry, so editing that string changes
 * every field tied to it.
 */
package app.album.resources;

public final class StringIds {
    public static final int mediaSaved = album.R.string.detail_media_saved;
    public static final int permissionRequired = album.R.string.detail_permission_required;
    public static final int fileProviderPrefix = album.R.string.detail_file_provider_prefix;
    public static final int optionDownload = album.R.string.detail_option_download;
    public static final int optionDelete = album.R.string.detail_option_delete;
    public static final int optionReport = album.R.string.detail_option_report;
    public static final int optionModerate = album.R.string.detail_option_moderate;
    /**
     * Shares detail_option_report with optionReport, so the two fields always hold the same value
     * and a caller cannot tell them apart by value.
     */
    public static final int optionFourAction = album.R.string.detail_option_report;
    /**
     * Uses the same entry as optionModerate, detail_option_moderate, so changing the text of that
     * string changes both options.
     */
    public static final int optionFiveAction = album.R.string.detail_option_moderate;
    public static final int deleteConfirmation = album.R.string.detail_delete_confirmation;
    public static final int delete = album.R.string.detail_delete;
    public static final int comment = album.R.string.detail_comment;
    public static final int media = album.R.string.detail_media;
    /**
     * Uses the same entry as media, so mediaLabel and media hold one value.
     */
    public static final int mediaLabel = album.R.string.detail_media;
    public static final int cancel = album.R.string.detail_cancel;
    public static final int download = album.R.string.detail_download;
    /**
     * downloadPhotoMessage and downloadMediaMessage refer to two separate entries, so each can
     * carry its own text.
     */
    public static final int downloadPhotoMessage = album.R.string.detail_download_photo_message;
    public static final int downloadMediaMessage = album.R.string.detail_download_media_message;
    public static final int deleteMediaMessage = album.R.string.detail_delete_media_message;
    public static final int confirmActionMessage = album.R.string.detail_confirm_action_message;
    public static final int actionDoneMessage = album.R.string.detail_action_done_message;
    public static final int actionDoneLabel = album.R.string.detail_action_done_label;
    /**
     * From here down to stringZ the fields are not final. They are not compile-time constants and
     * any code can reassign them, so read them at the point of use.
     */
    public static int stringA;
    public static int stringA0;
    public static int stringB;
    public static int stringB0;
    public static int stringC;
    public static int stringC0;
    public static int stringD;
    public static int stringD0;
    public static int stringE;
    public static int stringE0;
    public static int stringF;
    public static int stringF0;
    public static int stringG;
    public static int stringG0;
    public static int stringH;
    public static int stringH0;
    public static int stringI;
    public static int stringJ;
    public static int stringK;
    public static int stringL;
    public static int stringM;
    public static int stringN;
    public static int stringO;
    public static int stringP;
    public static int stringQ;
    public static int stringR;
    public static int stringS;
    public static int stringT;
    public static int stringU;
    public static int stringUpperA;
    public static int stringUpperB;
    public static int stringUpperC;
    public static int stringUpperD;
    public static int stringUpperE;
    public static int stringUpperF;
    public static int stringUpperG;
    public static int stringUpperH;
    public static int stringUpperI;
    public static int stringUpperJ;
    public static int stringUpperK;
    public static int stringUpperL;
    public static int stringUpperM;
    public static int stringUpperN;
    public static int stringUpperO;
    public static int stringUpperP;
    public static int stringUpperQ;
    public static int stringUpperR;
    public static int stringUpperS;
    public static int stringUpperT;
    public static int stringUpperU;
    public static int stringUpperV;
    public static int stringUpperW;
    public static int stringUpperX;
    public static int stringUpperY;
    public static int stringUpperZ;
    public static int stringV;
    public static int stringW;
    public static int stringX;
    public static int stringY;
    public static int stringZ;

    static {
        // Each non-final field is written exactly once here and none reads another, so the
        // assignment order, which differs from the declaration order, has no effect.
        stringA = 2132017202;
        stringB = 2132017218;
        stringC = 2132017312;
        stringD = 2132017314;
        stringE = 2132017315;
        stringF = 2132017317;
        stringG = 2132017318;
        stringH = 2132017319;
        stringI = 2132017320;
        stringJ = 2132017321;
        stringK = 2132017322;
        stringL = 2132017324;
        stringM = 2132017325;
        stringN = 2132017329;
        stringO = 2132017331;
        stringP = 2132017332;
        stringQ = 2132017412;
        stringR = 2132017429;
        stringS = 2132017472;
        stringT = 2132017652;
        stringU = 2132017654;
        stringV = 2132017660;
        stringW = 2132017663;
        stringX = 2132017664;
        stringY = 2132017665;
        stringZ = 2132017666;
        // The stringA0 to stringH0 fields are set here after stringZ, although each is declared
        // next to its lettered partner.
        stringA0 = 2132017776;
        stringB0 = 2132017777;
        stringC0 = 2132017778;
        stringD0 = 2132017779;
        stringE0 = 2132017782;
        stringF0 = 2132017783;
        stringG0 = 2132017784;
        stringH0 = 2132017802;
        // The stringUpper* fields come last in this block, although they are declared between
        // stringU and stringV.
        stringUpperA = 2132017677;
        stringUpperB = 2132017699;
        stringUpperC = 2132017701;
        stringUpperD = 2132017712;
        stringUpperE = 2132017713;
        stringUpperF = 2132017716;
        stringUpperG = 2132017724;
        stringUpperH = 2132017727;
        stringUpperI = 2132017729;
        stringUpperJ = 2132017730;
        stringUpperK = 2132017747;
        stringUpperL = 2132017748;
        stringUpperM = 2132017750;
        stringUpperN = 2132017751;
        stringUpperO = 2132017752;
        stringUpperP = 2132017753;
        stringUpperQ = 2132017758;
        stringUpperR = 2132017759;
        stringUpperS = 2132017760;
        stringUpperT = 2132017761;
        stringUpperU = 2132017763;
        stringUpperV = 2132017771;
        stringUpperW = 2132017772;
        stringUpperX = 2132017773;
        stringUpperY = 2132017774;
        stringUpperZ = 2132017775;
    }

    // Grid and activity tabs.
    public static final int likedOwnPhoto = album.R.string.tabs_liked_own_photo;
    public static final int likedOwnVideo = album.R.string.tabs_liked_own_video;
    public static final int likedUserPhoto = album.R.string.tabs_liked_user_photo;
    public static final int likedUserVideo = album.R.string.tabs_liked_user_video;
    public static final int likedPhoto = album.R.string.tabs_liked_photo;
    public static final int likedVideo = album.R.string.tabs_liked_video;
    /**
     * commentedWithText is a separate entry from the photo and video comment entries that follow
     * it.
     */
    public static final int commentedWithText = album.R.string.tabs_commented_with_text;
    public static final int commentedPhoto = album.R.string.tabs_commented_photo;
    public static final int commentedVideo = album.R.string.tabs_commented_video;
    public static final int uploadedPhoto = album.R.string.tabs_uploaded_photo;
    public static final int uploadedVideo = album.R.string.tabs_uploaded_video;
    /**
     * confirmDialogMessage, confirmAction and negativeAction are three separate tabs_* entries,
     * distinct from the detail_* confirmation strings above.
     */
    public static final int confirmDialogMessage = album.R.string.tabs_confirm_dialog_message;
    public static final int confirmAction = album.R.string.tabs_confirm_action;
    public static final int guestContent = album.R.string.tabs_guest_content;
    public static final int mediaContent = album.R.string.tabs_media_content;
    public static final int negativeAction = album.R.string.tabs_negative_action;
    public static final int emptyGridTitle = album.R.string.tabs_empty_grid_title;
    public static final int emptyGridSubtitle = album.R.string.tabs_empty_grid_subtitle;
    /**
     * There are five tabs_interactions_* entries in all: empty, title, profile, media and comment.
     * The last three come after the two entries for unhide and cancel.
     */
    public static final int interactionsEmpty = album.R.string.tabs_interactions_empty;
    public static final int interactionsTitle = album.R.string.tabs_interactions_title;
    /**
     * Reads tabs_unhide; the field name differs from the entry name, so search for the entry when
     * tracing where this field is used.
     */
    public static final int commonUnhiddenCapitalized = album.R.string.tabs_unhide;
    /**
     * Reads tabs_cancel, not detail_cancel, so it is a different entry from the cancel field
     * above.
     */
    public static final int commonConfirmB = album.R.string.tabs_cancel;
    public static final int interactionsProfile = album.R.string.tabs_interactions_profile;
    public static final int interactionsMedia = album.R.string.tabs_interactions_media;
    public static final int interactionsComment = album.R.string.tabs_interactions_comment;
}

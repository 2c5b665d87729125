/*
 * Static string ids for the comments screen's delete dialog, error text, confirmation prompt and
 * moderation actions, all taken from the app module's R.
 */
package res;

/**
 * Strings of the comments screen (CommentsActivity), from res/values/strings_comments.xml. The
 * screen names its moderation words by the action sheet's slots: [block] is the report action,
 * [delete] the hide action and [hide] the unhide action of the hidden-comment row.
 */
public final class StringResources {
    public static final int deleteCommentTitle = app.R.string.comments_delete_title;
    public static final int confirmDelete = app.R.string.comments_confirm_delete;
    /**
     * A comments-specific cancel string, not the generic R.string.cancel.
     */
    public static final int cancel = app.R.string.comments_cancel;
    public static final int errorMessageFormat = app.R.string.comments_error_format;
    public static final int errorDetail = app.R.string.comments_error_detail;
    /**
     * Nouns for the item acted on, kept apart from the patterns.
     */
    public static final int comment = app.R.string.comments_comment;
    public static final int user = app.R.string.comments_user;
    public static final int confirmActionFormat = app.R.string.comments_confirm_action_format;
    public static final int block = app.R.string.comments_report;
    public static final int delete = app.R.string.comments_hide;
    public static final int hide = app.R.string.comments_unhide;

    /**
     * Never instantiated; only the static ids are used.
     */
    private StringResources() {
    }
}

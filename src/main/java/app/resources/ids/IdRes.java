package app.resources.ids;

/**
 * Strings of the "update the app" dialog. These ids live in non-final static fields, so any caller can reassign them at runtime.
 */
public final class IdRes {

    public static int titleId = R.string.deprecation_dialog_title;

    public static int dismissId = R.string.deprecation_dialog_dismiss;

    public static int buttonId = R.string.deprecation_dialog_update;

    public static int messageId = R.string.deprecation_dialog_message;
}

package app.resources.ids;

/**
 * These ids live in non-final static fields, so any caller can reassign them at runtime.
 */
public final class IdRes {

    public static int titleId = R.id.title;

    public static int messageId = R.id.message;

    public static int buttonId = R.id.button;

    public static int hintId = R.id.hint;
}

/*
 * Holds drawable ids as reassignable static ints: three fixed literals, plus three copied from
 * webresources.R.drawable when the class initializes.
 */
package app.resources2;

public final class DrawableIds {
    public static int drawableFirst = 2131231178;

    public static int drawableSecond = 2131231214;

    public static int drawableThird = 2131231242;

    public static int ic_back = webresources.R.drawable.ic_back;

    public static int ic_preview = webresources.R.drawable.ic_preview;

    public static int share = webresources.R.drawable.share;
}

package app.album.resources;

/**
 * One mutable id; reassigning it changes what every reader sees.
 */
public final class ThemeIds {
    public static int themeId;

    static {
        themeId = 2131820544;
    }
}

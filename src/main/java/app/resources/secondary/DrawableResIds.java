/*
 * Two non-final aliases read from secondary.DrawableResIds when this class initialises, so a later
 * assignment would change the id every reader sees.
 */
package app.resources.secondary;

/**
 * The camera screen's drawables under the names their readers use; the numbers are
 * secondary.DrawableResIds' and are pinned to the drawables in res/values/public_camera.xml.
 */
public final class DrawableResIds {
    public static int redShape = secondary.DrawableResIds.drawableId1;

    public static int galleryPlaceholder = secondary.DrawableResIds.drawableId2;
}

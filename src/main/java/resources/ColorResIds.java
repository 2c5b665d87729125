/*
 * Trimmer colour ids taken from secondary.ColorResIds under trimmer names, copied when this class
 * initialises.
 */
package resources;

/**
 * The trimmer's colours under the names the trimmer views use; the numbers are secondary.ColorResIds' and
 * are pinned in res/values/public_editor.xml.
 */
public final class ColorResIds {
    /**
     * Base colour of the trimmer's elements.
     */
    public static int trimmerColor = secondary.ColorResIds.colorId4;

    public static int trimmerOverlay = secondary.ColorResIds.colorId5;

    public static int trimmerPressedColor = secondary.ColorResIds.colorId6;
}

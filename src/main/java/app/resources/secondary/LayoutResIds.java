/*
 * Aliases copied once from secondary.LayoutResIds when this class initialises. The fields are not
 * final, so they are not compile-time constants, and any assignment would change the layout id
 * every later reader uses.
 */
package app.resources.secondary;

/**
 * The camera screens' layouts under the names their bindings use; the numbers are secondary.LayoutResIds'
 * (taken in the names' alphabetical order) and are pinned to the layouts in res/values/public_editor.xml.
 */
public final class LayoutResIds {
    public static int cameraLayout = secondary.LayoutResIds.layoutId1;

    public static int fragmentContainerLayout = secondary.LayoutResIds.layoutId2;

    public static int imageListLayout = secondary.LayoutResIds.layoutId3;

    public static int listPanelLayout = secondary.LayoutResIds.layoutId4;

    public static int photoEditorLayout = secondary.LayoutResIds.layoutId5;

    public static int shapedImageLayout = secondary.LayoutResIds.layoutId6;

    public static int singleImageLayout = secondary.LayoutResIds.layoutId7;

    public static int threeViewLayout = secondary.LayoutResIds.layoutId8;

    /**
     * trimmer, the one name without a Layout suffix, sorts just before videoTrimmerLayout and so
     * takes layoutId9.
     */
    public static int trimmer = secondary.LayoutResIds.layoutId9;

    public static int videoTrimmerLayout = secondary.LayoutResIds.layoutId10;
}

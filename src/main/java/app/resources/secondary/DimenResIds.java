/*
 * One non-final alias, set from secondary.DimenResIds.dimenId5 when this class initialises.
 */
package app.resources.secondary;

/**
 * The photo editor's text size dimen under the name the renderer uses; the number is secondary.DimenResIds'
 * and is pinned in res/values/public_editor.xml.
 */
public final class DimenResIds {
    public static int textSize = secondary.DimenResIds.dimenId5;
}

/*
 * Two non-final colour ids copied from app.R when this class initialises.
 */
package app.resources3;

/**
 * Text colours of list rows: the usual one and the one of a disabled (locked or hidden) row.
 */
public final class ColorResources {
    public static int defaultColor = app.R.color.guest_default_text;

    public static int disabledColor = app.R.color.guest_disabled_text;
}

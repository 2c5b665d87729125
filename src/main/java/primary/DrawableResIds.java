package primary;

/**
 * One public static non-final int field, set at class load.
 */
public final class DrawableResIds {
    public static int drawableId1 = 2131231279;
}

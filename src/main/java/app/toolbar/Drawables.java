package app.toolbar;

/**
 * These fields are not final, so any code can reassign them.
 */
public final class Drawables {

    public static int drawableSecond = 2131231178;

    public static int drawableThird = 2131231199;

    public static int drawableFourth = 2131231209;

    public static int drawableFirst = 2131231099;
}

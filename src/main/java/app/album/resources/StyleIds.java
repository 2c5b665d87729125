package app.album.resources;

/**
 * styleA to styleD are consecutive values, and styleE and styleF form a second consecutive pair.
 */
public final class StyleIds {
    public static int styleA;
    public static int styleB;
    public static int styleC;
    public static int styleD;
    public static int styleE;
    public static int styleF;

    static {
        styleA = 2131886083;
        styleB = 2131886084;
        styleC = 2131886085;
        styleD = 2131886086;
        styleE = 2131886091;
        styleF = 2131886092;
    }
}

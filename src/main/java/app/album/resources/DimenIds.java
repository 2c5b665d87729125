/*
 * Holds four int values in public static fields that the static initializer assigns when the class
 * loads.
 */
package app.album.resources;

public final class DimenIds {
    public static int dimenA;
    public static int dimenB;
    public static int dimenC;
    public static int dimenD;

    static {
        dimenA = 2131165374;
        dimenB = 2131165375;
        dimenC = 2131165452;
        dimenD = 2131165946;
    }
}

/*
 * Holds three int values in public static fields, set by the static initializer when the class
 * loads.
 */
package app.album.resources;

public final class AttrIds {
    public static int attrFirst;
    public static int attrSecond;
    public static int attrThird;

    static {
        attrFirst = 2130771997;
        attrSecond = 2130771998;
        attrThird = 2130771999;
    }
}

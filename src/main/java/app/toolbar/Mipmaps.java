/*
 * Holds a single public static int mipmap reference set to a fixed literal.
 */
package app.toolbar;

public final class Mipmaps {

    public static int mipmapFirst = 2131689475;
}

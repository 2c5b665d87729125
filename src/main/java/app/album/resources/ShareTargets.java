/*
 * Holds three share target names; the array reference is final, but its elements can still be
 * replaced.
 */
package app.album.resources;

public final class ShareTargets {
    public static final String[] shareTargets = {"messenger", "whatsapp", "email"};
}

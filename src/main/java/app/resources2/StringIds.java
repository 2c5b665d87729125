/*
 * Holds string ids as static ints: six fixed integer literals, followed by six values copied from
 * webresources.R.string when the class initializes.
 */
package app.resources2;

public final class StringIds {
    public static int stringFirst = 2132017218;

    public static int stringSecond = 2132017343;

    public static int stringThird = 2132017476;

    public static int stringFourth = 2132017679;

    public static int stringFifth = 2132017682;

    public static int stringSixth = 2132017747;

    /**
     * Each named field mirrors the webresources.R.string entry of the same name. Because the
     * fields are not final, code elsewhere can reassign them, and later reads see the new value.
     */
    public static int facebook_lead_ads_placeholder = webresources.R.string.facebook_lead_ads_placeholder;

    public static int internal_error_server_error_description = webresources.R.string.internal_error_server_error_description;

    public static int internal_error_server_error_title = webresources.R.string.internal_error_server_error_title;

    public static int error_media_permissions_denied_body = webresources.R.string.error_media_permissions_denied_body;

    public static int dialog_got_it = webresources.R.string.dialog_got_it;

    public static int app_settings = webresources.R.string.app_settings;
}

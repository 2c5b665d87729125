/*
 * Static, non-final int fields holding string resource ids, mostly as fixed literals. Because none
 * is final, Java does not inline them into other classes, and code may reassign them at runtime.
 */
package app.ids;

public final class StringIds {
    public static int stringName = 2132017186;
    public static int stringHint = 2132017194;
    public static int stringVideo = 2132017195;
    public static int stringSuccess = 2132017218;
    public static int stringPhoto = 2132017219;
    public static int stringLoading = 2132017222;
    public static int stringEmpty = 2132017307;
    public static int stringDelete = 2132017308;
    public static int stringCancel = 2132017309;
    public static int stringSave = 2132017314;
    public static int stringError = 2132017333;
    public static int stringRetry = 2132017344;
    public static int stringAddress = 2132017345;
    public static int stringEmail = 2132017346;
    public static int stringLogout = 2132017421;
    public static int stringDate = 2132017508;
    public static int stringCountry = 2132017629;
    public static int stringConfirm = 2132017649;
    public static int stringAvatar = 2132017660;
    public static int stringAlbum = 2132017682;
    public static int stringProfile = 2132017689;
    public static int stringPhone = 2132017747;
    /**
     * Unlike the literals above, this value is copied from the generated resources.R.string
     * constant when the class is initialized, so it follows that constant.
     */
    public static int stringGoToSettings = resources.R.string.profile_go_to_settings;
}

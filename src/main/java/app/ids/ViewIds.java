/*
 * Static int fields holding view resource ids as fixed literals, with no logic. Because the fields
 * are not final, they are not compile-time constants: they cannot serve as switch case labels or
 * annotation values, and every read sees the current, possibly reassigned, value.
 */
package app.ids;

public final class ViewIds {
    public static int viewTitle = 2131362767;
    public static int viewSubtitle = 2131362768;
    public static int viewImage = 2131362769;
    public static int viewCaption = 2131362773;
    public static int viewList = 2131362774;
    public static int viewEmpty = 2131362783;
    public static int viewHeader = 2131362784;
    public static int viewFooter = 2131362810;
    /**
     * The literals are not in ascending order, so nothing here may rely on their numeric order.
     */
    public static int viewProgress = 2131361880;
    public static int viewToolbar = 2131361886;
    public static int viewBadge = 2131361887;
    public static int viewDivider = 2131361890;
    public static int viewTabs = 2131361891;
    public static int viewPager = 2131361906;
    public static int viewCard = 2131361979;
    public static int viewSearch = 2131362043;
    public static int viewBanner = 2131362075;
    public static int viewHint = 2131362098;
    public static int viewFab = 2131362115;
    public static int viewIcon = 2131362126;
    public static int viewLabel = 2131362252;
    public static int viewRoot = 2131362326;
    public static int viewMenu = 2131362439;
    public static int viewInput = 2131362539;
    public static int viewError = 2131362573;
    public static int viewDate = 2131362574;
    public static int viewPrice = 2131362608;
    public static int viewDialog = 2131362610;
    public static int viewSpinner = 2131362613;
    public static int viewCheck = 2131362614;
    public static int viewSheet = 2131362669;
    public static int viewSwitch = 2131362670;
    public static int viewOverlay = 2131362746;
    public static int viewGallery = 2131362749;
}

package app.album.resources;

/**
 * These are public, mutable int ids. Reading any field from another class first runs the static
 * block below, which sets every field. Because the fields are not final, they cannot serve as
 * switch case labels, and any assignment changes them for all readers.
 */
public final class ViewIds {
    public static final int toastContainer = album.R.id.detail_toast_container;
    public static final int appBar = album.R.id.album_app_bar;
    public static final int fragmentContainer = album.R.id.album_fragment_container;
    public static final int tabLayout = album.R.id.album_tab_layout;
    public static int viewIdA;
    /**
     * Most names come in pairs, one with a 0 suffix. The two members of a pair hold different
     * values, so one cannot stand in for the other.
     */
    public static int viewIdA0;
    public static int viewIdB;
    public static int viewIdB0;
    public static int viewIdC;
    public static int viewIdC0;
    public static int viewIdD;
    public static int viewIdD0;
    public static int viewIdE;
    public static int viewIdE0;
    public static int viewIdF;
    public static int viewIdF0;
    public static int viewIdG;
    public static int viewIdG0;
    public static int viewIdH;
    public static int viewIdH0;
    public static int viewIdI;
    public static int viewIdI0;
    public static int viewIdJ;
    public static int viewIdJ0;
    public static int viewIdK;
    public static int viewIdK0;
    public static int viewIdL;
    public static int viewIdL0;
    public static int viewIdM;
    public static int viewIdM0;
    public static int viewIdN;
    public static int viewIdN0;
    public static int viewIdO;
    public static int viewIdO0;
    public static int viewIdP;
    public static int viewIdP0;
    public static int viewIdQ;
    public static int viewIdQ0;
    public static int viewIdR;
    public static int viewIdR0;
    public static int viewIdS;
    public static int viewIdS0;
    public static int viewIdT;
    public static int viewIdT0;
    public static int viewIdU;
    public static int viewIdU0;
    public static int viewIdUpperA;
    public static int viewIdUpperA0;
    public static int viewIdUpperB;
    public static int viewIdUpperB0;
    public static int viewIdUpperC;
    public static int viewIdUpperC0;
    public static int viewIdUpperD;
    public static int viewIdUpperD0;
    public static int viewIdUpperE;
    public static int viewIdUpperE0;
    public static int viewIdUpperF;
    public static int viewIdUpperF0;
    public static int viewIdUpperG;
    public static int viewIdUpperG0;
    public static int viewIdUpperH;
    public static int viewIdUpperH0;
    public static int viewIdUpperI;
    public static int viewIdUpperI0;
    public static int viewIdUpperJ;
    public static int viewIdUpperJ0;
    public static int viewIdUpperK;
    public static int viewIdUpperK0;
    public static int viewIdUpperL;
    public static int viewIdUpperL0;
    public static int viewIdUpperM;
    public static int viewIdUpperM0;
    public static int viewIdUpperN;
    public static int viewIdUpperN0;
    public static int viewIdUpperO;
    public static int viewIdUpperO0;
    public static int viewIdUpperP;
    public static int viewIdUpperP0;
    public static int viewIdUpperQ;
    public static int viewIdUpperQ0;
    public static int viewIdUpperR;
    public static int viewIdUpperR0;
    public static int viewIdUpperS;
    public static int viewIdUpperS0;
    public static int viewIdUpperT;
    public static int viewIdUpperT0;
    public static int viewIdUpperU;
    public static int viewIdUpperU0;
    /**
     * viewIdUpperV through viewIdUpperZ have no 0-suffixed partner.
     */
    public static int viewIdUpperV;
    public static int viewIdUpperW;
    public static int viewIdUpperX;
    public static int viewIdUpperY;
    public static int viewIdUpperZ;
    public static int viewIdV;
    public static int viewIdV0;
    public static int viewIdW;
    public static int viewIdW0;
    public static int viewIdX;
    public static int viewIdX0;
    public static int viewIdY;
    public static int viewIdY0;
    public static int viewIdZ;
    public static int viewIdZ0;

    static {
        // Assignments run in a different order from the declarations above. Each field is set
        // exactly once, so the order has no effect on the result.
        viewIdA = 2131361871;
        viewIdB = 2131361880;
        viewIdC = 2131361882;
        viewIdD = 2131361883;
        viewIdE = 2131361884;
        viewIdF = 2131361885;
        viewIdG = 2131361886;
        viewIdH = 2131361889;
        viewIdI = 2131361906;
        viewIdJ = 2131361917;
        viewIdK = 2131361918;
        viewIdL = 2131361919;
        viewIdM = 2131361922;
        viewIdN = 2131361928;
        viewIdO = 2131361962;
        viewIdP = 2131361966;
        viewIdQ = 2131361987;
        viewIdR = 2131361993;
        viewIdS = 2131361996;
        viewIdT = 2131361997;
        viewIdU = 2131361999;
        viewIdV = 2131362010;
        viewIdW = 2131362011;
        viewIdX = 2131362012;
        viewIdY = 2131362016;
        viewIdZ = 2131362017;
        // The 0-suffixed group. Its values rise from A0 to Z0, and every one is above those of the
        // plain letters.
        viewIdA0 = 2131362361;
        viewIdB0 = 2131362364;
        viewIdC0 = 2131362365;
        viewIdD0 = 2131362397;
        viewIdE0 = 2131362398;
        viewIdF0 = 2131362399;
        viewIdG0 = 2131362412;
        viewIdH0 = 2131362441;
        viewIdI0 = 2131362448;
        viewIdJ0 = 2131362466;
        viewIdK0 = 2131362469;
        viewIdL0 = 2131362480;
        viewIdM0 = 2131362482;
        viewIdN0 = 2131362526;
        viewIdO0 = 2131362528;
        viewIdP0 = 2131362536;
        viewIdQ0 = 2131362539;
        viewIdR0 = 2131362540;
        viewIdS0 = 2131362541;
        viewIdT0 = 2131362545;
        viewIdU0 = 2131362562;
        viewIdV0 = 2131362600;
        viewIdW0 = 2131362603;
        viewIdX0 = 2131362604;
        viewIdY0 = 2131362606;
        viewIdZ0 = 2131362607;
        // The Upper group also rises from A to Z. Its values fall between the plain group and the
        // 0-suffixed group.
        viewIdUpperA = 2131362027;
        viewIdUpperB = 2131362042;
        viewIdUpperC = 2131362062;
        viewIdUpperD = 2131362064;
        viewIdUpperE = 2131362075;
        viewIdUpperF = 2131362094;
        viewIdUpperG = 2131362095;
        viewIdUpperH = 2131362097;
        viewIdUpperI = 2131362100;
        viewIdUpperJ = 2131362134;
        viewIdUpperK = 2131362225;
        viewIdUpperL = 2131362230;
        viewIdUpperM = 2131362231;
        viewIdUpperN = 2131362249;
        viewIdUpperO = 2131362250;
        viewIdUpperP = 2131362269;
        viewIdUpperQ = 2131362274;
        viewIdUpperR = 2131362296;
        viewIdUpperS = 2131362310;
        viewIdUpperT = 2131362311;
        viewIdUpperU = 2131362316;
        viewIdUpperV = 2131362317;
        viewIdUpperW = 2131362319;
        viewIdUpperX = 2131362348;
        viewIdUpperY = 2131362349;
        viewIdUpperZ = 2131362351;
        // UpperA0 to UpperU0 hold the highest values in this class and rise in letter order.
        viewIdUpperA0 = 2131362612;
        viewIdUpperB0 = 2131362615;
        viewIdUpperC0 = 2131362616;
        viewIdUpperD0 = 2131362617;
        viewIdUpperE0 = 2131362618;
        viewIdUpperF0 = 2131362642;
        viewIdUpperG0 = 2131362692;
        viewIdUpperH0 = 2131362719;
        viewIdUpperI0 = 2131362738;
        viewIdUpperJ0 = 2131362739;
        viewIdUpperK0 = 2131362740;
        viewIdUpperL0 = 2131362743;
        viewIdUpperM0 = 2131362746;
        viewIdUpperN0 = 2131362749;
        viewIdUpperO0 = 2131362770;
        viewIdUpperP0 = 2131362786;
        viewIdUpperQ0 = 2131362803;
        viewIdUpperR0 = 2131362804;
        viewIdUpperS0 = 2131362805;
        viewIdUpperT0 = 2131362808;
        viewIdUpperU0 = 2131362814;
    }
}

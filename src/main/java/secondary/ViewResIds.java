/*
 * Seventy-two public static int fields, viewId1 through viewId72, each set from an int literal
 * when the class loads. None is final, so any code can reassign one and later readers see the new
 * value. The values rise strictly with the index, so no two fields share a value.
 */
package secondary;

public final class ViewResIds {
    /**
     * Smallest value in the class; every later field is larger.
     */
    public static int viewId1 = 2131361874;

    public static int viewId2 = 2131361956;

    public static int viewId3 = 2131361960;

    /**
     * viewId3 and viewId4 are adjacent values.
     */
    public static int viewId4 = 2131361961;

    public static int viewId5 = 2131361965;

    public static int viewId6 = 2131361993;

    public static int viewId7 = 2131362029;

    /**
     * viewId8 through viewId10 are consecutive.
     */
    public static int viewId8 = 2131362031;

    public static int viewId9 = 2131362032;

    public static int viewId10 = 2131362033;

    /**
     * viewId11 and viewId12 differ by one.
     */
    public static int viewId11 = 2131362039;

    public static int viewId12 = 2131362040;

    public static int viewId13 = 2131362069;

    public static int viewId14 = 2131362091;

    public static int viewId15 = 2131362120;

    /**
     * viewId15 and viewId16 are adjacent values.
     */
    public static int viewId16 = 2131362121;

    /**
     * viewId17 through viewId28 hold twelve consecutive values, the longest unbroken run here.
     */
    public static int viewId17 = 2131362198;

    public static int viewId18 = 2131362199;

    public static int viewId19 = 2131362200;

    public static int viewId20 = 2131362201;

    public static int viewId21 = 2131362202;

    public static int viewId22 = 2131362203;

    public static int viewId23 = 2131362204;

    public static int viewId24 = 2131362205;

    public static int viewId25 = 2131362206;

    public static int viewId26 = 2131362207;

    public static int viewId27 = 2131362208;

    public static int viewId28 = 2131362209;

    public static int viewId29 = 2131362225;

    public static int viewId30 = 2131362233;

    public static int viewId31 = 2131362269;

    public static int viewId32 = 2131362296;

    public static int viewId33 = 2131362448;

    public static int viewId34 = 2131362465;

    public static int viewId35 = 2131362494;

    /**
     * viewId36 through viewId39 are four consecutive values.
     */
    public static int viewId36 = 2131362502;

    public static int viewId37 = 2131362503;

    public static int viewId38 = 2131362504;

    public static int viewId39 = 2131362505;

    /**
     * viewId40 through viewId42 continue with three consecutive values after a gap.
     */
    public static int viewId40 = 2131362516;

    public static int viewId41 = 2131362517;

    public static int viewId42 = 2131362518;

    public static int viewId43 = 2131362521;

    public static int viewId44 = 2131362522;

    public static int viewId45 = 2131362525;

    public static int viewId46 = 2131362527;

    public static int viewId47 = 2131362547;

    public static int viewId48 = 2131362550;

    public static int viewId49 = 2131362557;

    public static int viewId50 = 2131362603;

    /**
     * viewId50 and viewId51 are adjacent values.
     */
    public static int viewId51 = 2131362604;

    public static int viewId52 = 2131362624;

    public static int viewId53 = 2131362672;

    public static int viewId54 = 2131362689;

    public static int viewId55 = 2131362694;

    /**
     * viewId55 and viewId56 are adjacent values.
     */
    public static int viewId56 = 2131362695;

    public static int viewId57 = 2131362711;

    public static int viewId58 = 2131362713;

    public static int viewId59 = 2131362715;

    public static int viewId60 = 2131362717;

    public static int viewId61 = 2131362741;

    public static int viewId62 = 2131362746;

    public static int viewId63 = 2131362755;

    public static int viewId64 = 2131362766;

    public static int viewId65 = 2131362771;

    public static int viewId66 = 2131362775;

    /**
     * viewId66 and viewId67 are adjacent values.
     */
    public static int viewId67 = 2131362776;

    public static int viewId68 = 2131362782;

    public static int viewId69 = 2131362800;

    public static int viewId70 = 2131362802;

    public static int viewId71 = 2131362806;

    /**
     * Largest value in the class, one above viewId71.
     */
    public static int viewId72 = 2131362807;
}

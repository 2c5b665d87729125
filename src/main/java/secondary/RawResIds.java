/*
 * Seven reassignable static int fields in ascending order.
 */
package secondary;

public final class RawResIds {
    public static int rawId1 = 2131951616;

    /**
     * rawId2 through rawId7 are six consecutive values.
     */
    public static int rawId2 = 2131951650;

    public static int rawId3 = 2131951651;

    public static int rawId4 = 2131951652;

    public static int rawId5 = 2131951653;

    public static int rawId6 = 2131951654;

    public static int rawId7 = 2131951655;
}

package primary;

/**
 * Holds a single reassignable public static int, initialized when the class loads.
 */
public final class IdResIds {
    public static int idId1 = 2131362636;
}

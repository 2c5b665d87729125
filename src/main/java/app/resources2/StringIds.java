package app.resources2;

/**
 * The fields are not final, so readers see current values and nothing is inlined at compile time.
 */
public final class StringIds {
    public static int stringFirst = 2132017218;

    public static int stringSecond = 2132017343;

    public static int stringThird = 2132017476;

    public static int stringFourth = 2132017679;

    public static int stringFifth = 2132017682;

    public static int stringSixth = 2132017747;
}

/*
 * Holds fifteen public static int identifiers whose values rise by one from styleOne to
 * styleFifteen. They are not final, so any code with access can reassign them, and every reader
 * then sees the new value.
 */
package app.styleids;

public final class StyleIds {

    static public int styleOne = 2132017223;
    static public int styleTwo = 2132017224;
    static public int styleThree = 2132017225;
    static public int styleFour = 2132017226;
    static public int styleFive = 2132017227;
    static public int styleSix = 2132017228;
    static public int styleSeven = 2132017229;
    static public int styleEight = 2132017230;
    static public int styleNine = 2132017231;
    static public int styleTen = 2132017232;
    static public int styleEleven = 2132017233;
    static public int styleTwelve = 2132017234;
    static public int styleThirteen = 2132017235;
    static public int styleFourteen = 2132017236;
    static public int styleFifteen = 2132017237;
}

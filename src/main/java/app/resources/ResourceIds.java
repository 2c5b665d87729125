/*
 * Holds a flat table of public static int values and int arrays that other code reads by field
 * name. There are no methods, so nothing here computes, checks or orders anything at run time.
 * Each field gets its value once, when the class is initialized, and a field without an
 * initializer starts at zero. Every array field points to one array object built from its literal
 * list, and readers share that object by reference. None of the fields is final, so any code can
 * reassign a field or overwrite an array element, and every later reader sees the change.
 */
package app.resources;

/**
 * Declaring the class final stops subclassing. It declares no constructor, so Java supplies a
 * public no-argument one. An instance would carry no state of its own, because every field is
 * static and is read through the class name.
 */
public final class ResourceIds {
    /**
     * Has no initializer, so it holds 0 from class initialization on. Because it is not final, it
     * is not a compile-time constant. A reader in another class fetches the current value at run
     * time instead of a copy fixed at compile time, and the field cannot serve as a switch case
     * label.
     */
    public static int valueA1;
    /**
     * From A to K, each ...2 field equals its ...3 partner: A2 and A3 are both 2, B2 and B3 are
     * both 3, and so on up to K2 and K3, which are both 12. They are still separate fields, so
     * editing one leaves its partner unchanged.
     */
    public static int valueA2 = 2;
    public static int valueA3 = 2;
    public static int valueA4 = 12;
    /**
     * A5 through D5 take 1, 2, 3, 4. The same suffix starts again at 1 with G5 and climbs by one
     * to S5 at 13, so numbering across letters is not one continuous run.
     */
    public static int valueA5 = 1;
    /**
     * The ...6 fields in this part do not rise in even steps. A6 and B6 are 5 and 6, then C6 jumps
     * to 9 and D6 holds 10.
     */
    public static int valueA6 = 5;
    /**
     * Starts the uppercase ...8 run at 35. It climbs by one through V8 at 56, then W8 is 59, so 57
     * and 58 belong to no ...8 field.
     */
    public static int valueA8 = 35;
    public static int valueB1 = 1;
    public static int valueB2 = 3;
    public static int valueB3 = 3;
    public static int valueB5 = 2;
    public static int valueB6 = 6;
    /**
     * Has no initializer and so holds 0. The uppercase ...7 run then goes C7 = 1 up to L7 = 10,
     * after which M7 is 12 and N7 is 14, a step of two.
     */
    public static int valueB7;
    public static int valueB8 = 36;
    public static int valueC2 = 4;
    public static int valueC3 = 4;
    public static int valueC4;
    public static int valueC5 = 3;
    public static int valueC6 = 9;
    public static int valueC7 = 1;
    public static int valueC8 = 37;
    /**
     * Holds 3, the same number as valueI0. Equal numbers under different names are common in this
     * table, so a value does not identify a field.
     */
    public static int valueD0 = 3;
    public static int valueD1;
    public static int valueD2 = 5;
    public static int valueD3 = 5;
    /**
     * D4 through G4 take 1 to 4, then H4 jumps to 6 and I4 through L4 continue 7 to 10. No ...4
     * field in this run holds 5.
     */
    public static int valueD4 = 1;
    public static int valueD5 = 4;
    public static int valueD6 = 10;
    public static int valueD7 = 2;
    public static int valueD8 = 38;
    public static int valueE1 = 1;
    public static int valueE2 = 6;
    public static int valueE3 = 6;
    public static int valueE4 = 2;
    public static int valueE7 = 3;
    public static int valueE8 = 39;
    /**
     * The single-letter fields start with F at 0 (no initializer) and climb by one from G = 1 to Q
     * = 11. They restart at S = 1 and end with Z = 8.
     */
    public static int valueF;
    public static int valueF1 = 2;
    public static int valueF2 = 7;
    public static int valueF3 = 7;
    public static int valueF4 = 3;
    public static int valueF5;
    public static int valueF7 = 4;
    public static int valueF8 = 40;
    public static int valueG = 1;
    public static int valueG0;
    public static int valueG2 = 8;
    public static int valueG3 = 8;
    public static int valueG4 = 4;
    public static int valueG5 = 1;
    public static int valueG7 = 5;
    public static int valueG8 = 41;
    public static int valueH = 2;
    /**
     * The uppercase ...0 run starts at H0 = 1, skips 2, and then rises by one from I0 = 3 to Z0 =
     * 20.
     */
    public static int valueH0 = 1;
    public static int valueH1;
    public static int valueH2 = 9;
    public static int valueH3 = 9;
    public static int valueH4 = 6;
    public static int valueH5 = 2;
    public static int valueH6;
    public static int valueH7 = 6;
    public static int valueH8 = 42;
    public static int valueI = 3;
    public static int valueI0 = 3;
    /**
     * I1 = 1 rises by one to Z1 = 18. Numbering continues in the lowercase ...2 fields, valuea2 =
     * 19 through valuee2 = 23.
     */
    public static int valueI1 = 1;
    public static int valueI2 = 10;
    public static int valueI3 = 10;
    public static int valueI4 = 7;
    public static int valueI5 = 3;
    /**
     * I6 through Q6 take 1 to 9 in step. This is a second, separate run after the A6 to D6 values
     * above.
     */
    public static int valueI6 = 1;
    public static int valueI7 = 7;
    public static int valueI8 = 43;
    public static int valueJ = 4;
    public static int valueJ0 = 4;
    public static int valueJ1 = 2;
    public static int valueJ2 = 11;
    public static int valueJ3 = 11;
    public static int valueJ4 = 8;
    public static int valueJ5 = 4;
    public static int valueJ6 = 2;
    public static int valueJ7 = 8;
    public static int valueJ8 = 44;
    public static int valueK = 5;
    public static int valueK0 = 5;
    public static int valueK1 = 3;
    public static int valueK2 = 12;
    public static int valueK3 = 12;
    public static int valueK4 = 9;
    public static int valueK5 = 5;
    public static int valueK6 = 3;
    public static int valueK7 = 9;
    public static int valueK8 = 45;
    public static int valueL = 6;
    public static int valueL0 = 6;
    public static int valueL1 = 4;
    /**
     * Here the ...2 and ...3 pairs part ways: L2 is 15 but L3 is 13, and M2 is 16 but M3 is 14.
     * Code that once treated the pair as equal would see different numbers from L on.
     */
    public static int valueL2 = 15;
    public static int valueL3 = 13;
    public static int valueL4 = 10;
    public static int valueL5 = 6;
    public static int valueL6 = 4;
    public static int valueL7 = 10;
    public static int valueL8 = 46;
    public static int valueM = 7;
    public static int valueM0 = 7;
    public static int valueM1 = 5;
    public static int valueM2 = 16;
    public static int valueM3 = 14;
    public static int valueM5 = 7;
    public static int valueM6 = 5;
    public static int valueM7 = 12;
    public static int valueM8 = 47;
    public static int valueN = 8;
    public static int valueN0 = 8;
    public static int valueN1 = 6;
    public static int valueN3 = 15;
    public static int valueN5 = 8;
    public static int valueN6 = 6;
    public static int valueN7 = 14;
    public static int valueN8 = 48;
    public static int valueO = 9;
    public static int valueO0 = 9;
    public static int valueO1 = 7;
    public static int valueO2;
    public static int valueO3 = 16;
    public static int valueO4;
    public static int valueO5 = 9;
    public static int valueO6 = 7;
    public static int valueO8 = 49;
    public static int valueP = 10;
    public static int valueP0 = 10;
    public static int valueP1 = 8;
    public static int valueP3 = 19;
    /**
     * The ...4 suffix starts again at 1 for P4 and reaches 4 at S4. It starts again later for V4
     * and for Y4, each holding 1.
     */
    public static int valueP4 = 1;
    public static int valueP5 = 10;
    public static int valueP6 = 8;
    public static int valueP7;
    public static int valueP8 = 50;
    public static int valueQ = 11;
    public static int valueQ0 = 11;
    public static int valueQ1 = 9;
    public static int valueQ3 = 20;
    public static int valueQ4 = 2;
    public static int valueQ5 = 11;
    public static int valueQ6 = 9;
    public static int valueQ8 = 51;
    public static int valueR0 = 12;
    public static int valueR1 = 10;
    public static int valueR3 = 21;
    public static int valueR4 = 3;
    public static int valueR5 = 12;
    /**
     * Has no initializer and holds 0. S7 through Z7 then take 1 to 8.
     */
    public static int valueR7;
    public static int valueR8 = 52;
    public static int valueS = 1;
    public static int valueS0 = 13;
    public static int valueS1 = 11;
    public static int valueS4 = 4;
    public static int valueS5 = 13;
    public static int valueS7 = 1;
    public static int valueS8 = 53;
    public static int valueT = 2;
    public static int valueT0 = 14;
    public static int valueT1 = 12;
    /**
     * T2 and T3 both have no initializer and hold 0. U2 and U3 are 1, and V2 and V3 are 2. X3, Y3
     * and Z3 take 1 to 3.
     */
    public static int valueT2;
    public static int valueT3;
    public static int valueT7 = 2;
    public static int valueT8 = 54;
    public static int valueU = 3;
    public static int valueU0 = 15;
    public static int valueU1 = 13;
    public static int valueU2 = 1;
    public static int valueU3 = 1;
    public static int valueU4;
    public static int valueU7 = 3;
    public static int valueU8 = 55;
    public static int valueV = 4;
    public static int valueV0 = 16;
    public static int valueV1 = 14;
    public static int valueV2 = 2;
    public static int valueV3 = 2;
    public static int valueV4 = 1;
    public static int valueV7 = 4;
    public static int valueV8 = 56;
    public static int valueW = 5;
    public static int valueW0 = 17;
    public static int valueW1 = 15;
    public static int valueW7 = 5;
    /**
     * Holds 59, which marks the gap in the uppercase ...8 run: V8 is 56 and nothing holds 57 or
     * 58.
     */
    public static int valueW8 = 59;
    public static int valueX = 6;
    public static int valueX0 = 18;
    public static int valueX1 = 16;
    public static int valueX3 = 1;
    public static int valueX4;
    public static int valueX7 = 6;
    public static int valueX8 = 60;
    public static int valueY = 7;
    public static int valueY0 = 19;
    public static int valueY1 = 17;
    public static int valueY3 = 2;
    public static int valueY4 = 1;
    public static int valueY7 = 7;
    public static int valueY8 = 61;
    public static int valueZ = 8;
    public static int valueZ0 = 20;
    public static int valueZ1 = 18;
    public static int valueZ3 = 3;
    public static int valueZ7 = 8;
    public static int valueZ8 = 62;
    /**
     * The lowercase ...1 run goes valuea1 = 21 to valueq1 = 37. Then valuer1 is 39, skipping 38,
     * and valuet1 ends the run at 41.
     */
    public static int valuea1 = 21;
    public static int valuea2 = 19;
    public static int valuea4 = 4;
    public static int valuea7;
    /**
     * The lowercase ...8 run starts at 9 and rises by one to valuez8 = 34. valueA8 = 35 picks up
     * from there.
     */
    public static int valuea8 = 9;
    /**
     * The ...9 fields valuea9 through valued9 hold 63 to 66, directly after valueZ8 = 62. valuef9
     * has no initializer and holds 0, while valueg9 and valueh9 restart at 1 and 2.
     */
    public static int valuea9 = 63;
    public static int valueb1 = 22;
    public static int valueb2 = 20;
    public static int valueb4 = 6;
    public static int valueb5;
    public static int valueb6;
    /**
     * valueb7 = 1 begins the longest unbroken run in the table. Each following letter adds one,
     * ending at valuez7 = 25.
     */
    public static int valueb7 = 1;
    public static int valueb8 = 10;
    public static int valueb9 = 64;
    public static int valuec0;
    public static int valuec1 = 23;
    public static int valuec2 = 21;
    public static int valuec4 = 7;
    public static int valuec5 = 1;
    public static int valuec7 = 2;
    public static int valuec8 = 11;
    public static int valuec9 = 65;
    /**
     * valued0 holds 1. The run proper starts over at valueg0 = 1 and climbs by one to valuez0 =
     * 20.
     */
    public static int valued0 = 1;
    public static int valued1 = 24;
    public static int valued2 = 22;
    public static int valued4 = 8;
    public static int valued5 = 2;
    public static int valued7 = 3;
    public static int valued8 = 12;
    public static int valued9 = 66;
    public static int valuee1 = 25;
    public static int valuee2 = 23;
    public static int valuee4 = 9;
    public static int valuee7 = 4;
    public static int valuee8 = 13;
    public static int valuef0;
    public static int valuef1 = 26;
    public static int valuef5;
    public static int valuef7 = 5;
    public static int valuef8 = 14;
    public static int valuef9;
    public static int valueg0 = 1;
    public static int valueg1 = 27;
    public static int valueg2;
    public static int valueg4;
    public static int valueg5 = 1;
    public static int valueg7 = 6;
    public static int valueg8 = 15;
    public static int valueg9 = 1;
    public static int valueh0 = 2;
    public static int valueh1 = 28;
    public static int valueh2 = 1;
    /**
     * valueh4 through valuep4 take 1 to 9. values4 through valuey4 take 1 to 7, and valuez4 = 11
     * falls outside that step.
     */
    public static int valueh4 = 1;
    public static int valueh5 = 2;
    public static int valueh6;
    public static int valueh7 = 7;
    public static int valueh8 = 16;
    public static int valueh9 = 2;
    public static int valuei0 = 3;
    public static int valuei1 = 29;
    public static int valuei4 = 2;
    public static int valuei7 = 8;
    public static int valuei8 = 17;
    public static int valuej0 = 4;
    public static int valuej1 = 30;
    public static int valuej4 = 3;
    public static int valuej7 = 9;
    public static int valuej8 = 18;
    public static int valuek0 = 5;
    public static int valuek1 = 31;
    public static int valuek4 = 4;
    public static int valuek5;
    public static int valuek6;
    public static int valuek7 = 10;
    public static int valuek8 = 19;
    /**
     * Has no initializer and holds 0. valuem through values take 1 to 7, and valuew and valuex
     * start again at 1 and 2.
     */
    public static int valuel;
    public static int valuel0 = 6;
    public static int valuel1 = 32;
    public static int valuel3;
    public static int valuel4 = 5;
    public static int valuel5 = 1;
    /**
     * valuel6 through valuet6 take 1 to 9. valuew6 through valuez6 restart at 1 and end at 4.
     */
    public static int valuel6 = 1;
    public static int valuel7 = 11;
    public static int valuel8 = 20;
    public static int valuem = 1;
    public static int valuem0 = 7;
    public static int valuem1 = 33;
    public static int valuem3 = 1;
    public static int valuem4 = 6;
    public static int valuem5 = 2;
    public static int valuem6 = 2;
    public static int valuem7 = 12;
    public static int valuem8 = 21;
    public static int valuen = 2;
    public static int valuen0 = 8;
    public static int valuen1 = 34;
    public static int valuen4 = 7;
    public static int valuen5 = 3;
    public static int valuen6 = 3;
    public static int valuen7 = 13;
    public static int valuen8 = 22;
    public static int valueo = 3;
    public static int valueo0 = 9;
    public static int valueo1 = 35;
    public static int valueo4 = 8;
    public static int valueo5 = 4;
    public static int valueo6 = 4;
    public static int valueo7 = 14;
    public static int valueo8 = 23;
    public static int valuep = 4;
    public static int valuep0 = 10;
    public static int valuep1 = 36;
    public static int valuep4 = 9;
    public static int valuep6 = 5;
    public static int valuep7 = 15;
    public static int valuep8 = 24;
    public static int valueq = 5;
    public static int valueq0 = 11;
    public static int valueq1 = 37;
    public static int valueq6 = 6;
    public static int valueq7 = 16;
    public static int valueq8 = 25;
    public static int valuer = 6;
    public static int valuer0 = 12;
    public static int valuer1 = 39;
    public static int valuer3;
    public static int valuer4;
    public static int valuer6 = 7;
    public static int valuer7 = 17;
    public static int valuer8 = 26;
    public static int values = 7;
    public static int values0 = 13;
    public static int values1 = 40;
    /**
     * values3 through valuew3 take 1 to 5. valuez3 starts a new count at 1.
     */
    public static int values3 = 1;
    public static int values4 = 1;
    public static int values6 = 8;
    public static int values7 = 18;
    public static int values8 = 27;
    public static int valuet0 = 14;
    public static int valuet1 = 41;
    public static int valuet3 = 2;
    public static int valuet4 = 2;
    public static int valuet6 = 9;
    public static int valuet7 = 19;
    public static int valuet8 = 28;
    public static int valueu0 = 15;
    public static int valueu3 = 3;
    public static int valueu4 = 3;
    public static int valueu7 = 20;
    public static int valueu8 = 29;
    public static int valuev;
    public static int valuev0 = 16;
    public static int valuev2;
    public static int valuev3 = 4;
    public static int valuev4 = 4;
    public static int valuev6;
    public static int valuev7 = 21;
    public static int valuev8 = 30;
    public static int valuew = 1;
    public static int valuew0 = 17;
    public static int valuew1;
    public static int valuew2 = 1;
    public static int valuew3 = 5;
    public static int valuew4 = 5;
    public static int valuew6 = 1;
    public static int valuew7 = 22;
    public static int valuew8 = 31;
    public static int valuex = 2;
    public static int valuex0 = 18;
    public static int valuex1 = 1;
    public static int valuex4 = 6;
    public static int valuex6 = 2;
    public static int valuex7 = 23;
    public static int valuex8 = 32;
    public static int valuey0 = 19;
    public static int valuey1 = 2;
    public static int valuey2;
    public static int valuey3;
    public static int valuey4 = 7;
    public static int valuey6 = 3;
    public static int valuey7 = 24;
    public static int valuey8 = 33;
    public static int valuez0 = 20;
    public static int valuez2 = 1;
    public static int valuez3 = 1;
    public static int valuez4 = 11;
    /**
     * Has no initializer and holds 0, like the other uninitialized fields in the table.
     */
    public static int valuez5;
    public static int valuez6 = 4;
    public static int valuez7 = 25;
    public static int valuez8 = 34;
    /**
     * Has 29 entries in increasing order. Every number in every array here lies in one of two
     * bands: 16842752 to 16844359, or 2130968579 to 2130970027. Each array lists its low-band
     * numbers first. The largest literal, 2130970027, is below 2147483647, so each fits an int
     * without a suffix.
     */
    public static int[] idsa = {2130968658, 2130968665, 2130968666, 2130968906, 2130968907, 2130968908, 2130968909,
            2130968910, 2130968911, 2130968992, 2130969025, 2130969026, 2130969063, 2130969192, 2130969200, 2130969209,
            2130969210, 2130969214, 2130969236, 2130969263, 2130969394, 2130969529, 2130969594, 2130969617, 2130969618,
            2130969785, 2130969789, 2130969930, 2130969944};
    /**
     * Has one entry. The same number opens idsp2, idsj3 and idsU5, but each is its own literal, so
     * editing one array does not touch the others. The single entry in idsc also opens idsC0.
     */
    public static int[] idsb = {16842931};
    public static int[] idsc = {16843071};
    /**
     * Zero-length array. A loop over it runs no times, and reading index 0 throws
     * ArrayIndexOutOfBoundsException. idsy is empty too but is a different object, so comparing
     * the two with == gives false.
     */
    public static int[] idsd = new int[0];
    /**
     * Five of its six entries also appear in idsa. The exception is 2130968826, which idsa lacks.
     */
    public static int[] idse = {2130968658, 2130968665, 2130968826, 2130969192, 2130969789, 2130969944};
    public static int[] idsf = {2130969094, 2130969242};
    /**
     * Its first entry, 16842994, also appears in idsY6 and idsq9. Its remaining seven entries are
     * all in the high band.
     */
    public static int[] idsg = {16842994, 2130968729, 2130968733, 2130969382, 2130969383, 2130969523, 2130969715,
            2130969731};
    /**
     * Holds exactly the same six numbers in the same order as idsT6. Arrays.equals on the two
     * returns true, but they are separate objects, so writing an element of one leaves the other
     * unchanged.
     */
    public static int[] idsh = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * 16843161 here is also the only entry of idsU6 and the first entry of idsj.
     */
    public static int[] idsi = {16842960, 16843161};
    public static int[] idsj = {16843161, 16843849, 16843850, 16843851};
    /**
     * 2130969063 appears here and in idsa, idsa0, idss2, idst2, idsx2, idsx3, idsE5, idsU5 and
     * idsG6. A change to that number has to be made in each array separately.
     */
    public static int[] idsk = {16842964, 16843919, 16844096, 2130969063, 2130969095, 2130969371, 2130969372,
            2130969775};
    /**
     * Two adjacent pairs, 2130969766/67 and 2130969771/72. The numbers between them, 2130969769
     * and 2130969770, make up idsM4.
     */
    public static int[] idst = {2130969766, 2130969767, 2130969771, 2130969772};
    public static int[] idsu = {2130969366, 2130969367, 2130969368};
    public static int[] idsy = new int[0];
    public static int[] idsz = {16843033, 2130969756, 2130969928, 2130969929};
    public static int[] idsA = {16843074, 2130969923, 2130969924, 2130969925};
    /**
     * Its first entry, 16842804, also opens idsC, idsF0, idsj9, idse5 and idse9.
     */
    public static int[] idsB = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static int[] idsC = {16842804, 2130968651, 2130968652, 2130968653, 2130968654, 2130968655, 2130969042,
            2130969043, 2130969044, 2130969045, 2130969047, 2130969048, 2130969049, 2130969050, 2130969067, 2130969129,
            2130969166, 2130969175, 2130969294, 2130969374, 2130969841, 2130969896};
    /**
     * The longest list near the top. After two low-band numbers it runs through 2130968579 to
     * 2130968591 and then skips 2130968592, which appears in idsq5. It ends with the unbroken run
     * 2130970011 to 2130970020.
     */
    public static int[] idsD = {16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
            2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
            2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602,
            2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611,
            2130968617, 2130968622, 2130968623, 2130968624, 2130968625, 2130968649, 2130968700, 2130968721, 2130968722,
            2130968723, 2130968724, 2130968725, 2130968735, 2130968736, 2130968763, 2130968774, 2130968839, 2130968840,
            2130968841, 2130968843, 2130968844, 2130968845, 2130968846, 2130968864, 2130968866, 2130968877, 2130968921,
            2130969016, 2130969021, 2130969022, 2130969028, 2130969033, 2130969054, 2130969055, 2130969059, 2130969060,
            2130969062, 2130969209, 2130969229, 2130969378, 2130969379, 2130969380, 2130969381, 2130969384, 2130969385,
            2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969560, 2130969561,
            2130969562, 2130969593, 2130969595, 2130969626, 2130969628, 2130969629, 2130969630, 2130969678, 2130969684,
            2130969686, 2130969687, 2130969743, 2130969744, 2130969804, 2130969864, 2130969866, 2130969867, 2130969868,
            2130969870, 2130969871, 2130969872, 2130969873, 2130969884, 2130969885, 2130969947, 2130969948, 2130969950,
            2130969951, 2130969996, 2130970011, 2130970012, 2130970013, 2130970014, 2130970015, 2130970016, 2130970017,
            2130970018, 2130970019, 2130970020};
    /**
     * Twelve entries, ending with the adjacent pair 2130969994 and 2130969995.
     */
    public static int[] idsE = {2130968659, 2130968669, 2130968670, 2130968672, 2130968673, 2130968674, 2130969211,
            2130969212, 2130969450, 2130969538, 2130969994, 2130969995};
    public static int[] idsR = {16843065, 2130969198, 2130969237, 2130969467, 2130969706, 2130969709, 2130969961,
            2130969964, 2130969969};
    /**
     * Sixteen entries. The stretch 2130969113 to 2130969119 is unbroken, and 2130969553,
     * 2130969555 and 2130969556 also appear in idse0 and idsb3.
     */
    public static int[] idsa0 = {2130968667, 2130969063, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117,
            2130969118, 2130969119, 2130969201, 2130969459, 2130969528, 2130969553, 2130969555, 2130969556, 2130969640};
    public static int[] idsb0 = {16843072, 2130969257};
    /**
     * Its last nine entries run from 2130969402 to 2130969700. The seven before the final pair are
     * exactly idsb3's contents in the same order.
     */
    public static int[] idse0 = {16843039, 16843040, 16843840, 2130968667, 2130968686, 2130968687, 2130968688,
            2130968689, 2130968690, 2130968692, 2130968693, 2130968694, 2130969183, 2130969402, 2130969403, 2130969404,
            2130969553, 2130969555, 2130969556, 2130969559, 2130969692, 2130969700};
    /**
     * One-element arrays such as this one hold their single number at index 0. Any other index
     * throws.
     */
    public static int[] idsA0 = {2130968630};
    public static int[] idsB0 = {2130969625, 2130969703};
    public static int[] idsC0 = {16843071, 16843072, 2130968739, 2130968740, 2130968741, 2130968743, 2130968744,
            2130968745, 2130968912, 2130968913, 2130968915, 2130968916, 2130968918};
    public static int[] idsE0 = {16843016, 2130968760, 2130968761, 2130968762};
    /**
     * Starts with seven low-band numbers. 2130968819 to 2130968825 form an unbroken run of seven,
     * and the list ends with 2130969886 and 2130969901.
     */
    public static int[] idsF0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968766,
            2130968767, 2130968771, 2130968772, 2130968775, 2130968776, 2130968777, 2130968779, 2130968780, 2130968781,
            2130968782, 2130968783, 2130968784, 2130968785, 2130968790, 2130968791, 2130968792, 2130968794, 2130968819,
            2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130969080, 2130969199, 2130969215,
            2130969220, 2130969647, 2130969692, 2130969700, 2130969711, 2130969886, 2130969901};
    /**
     * Shares 2130969689 and 2130969734 with idsS3. The other entries of each array do not appear
     * in the other.
     */
    public static int[] idsu1 = {2130968765, 2130968786, 2130968787, 2130968788, 2130969689, 2130969732, 2130969734};
    public static int[] idsv1 = {2130969238, 2130969240, 2130969241};
    public static int[] idsz1 = {2130968815, 2130968818};
    public static int[] idsC1 = {2130968816, 2130969433, 2130969690};
    /**
     * Twenty-four entries. Eight consecutive numbers, 2130969097 to 2130969104, sit in the middle,
     * and 2130969930 is also in idsa and idsi9.
     */
    public static int[] idsG1 = {2130968830, 2130968831, 2130968832, 2130968919, 2130969097, 2130969098, 2130969099,
            2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969112, 2130969177, 2130969454, 2130969668,
            2130969670, 2130969776, 2130969930, 2130969932, 2130969933, 2130969940, 2130969943, 2130969946};
    public static int[] idsf2 = {2130969304, 2130969305};
    /**
     * Holds 16844359, the largest number in the low band across all arrays.
     */
    public static int[] idsi2 = {16843173, 16843551, 16844359, 2130968631, 2130969290};
    public static int[] idsj2 = {16843015, 2130968726, 2130968737, 2130968738};
    /**
     * Close to idsn2 but not the same. This array has 2130969324, 2130969347, 2130969620,
     * 2130969621, 2130969972 and 2130970001, which idsn2 lacks. It lacks 16843189, 16843190,
     * 2130968897 and 2130969014, which idsn2 has.
     */
    public static int[] idsk2 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
            16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968637,
            2130968638, 2130968681, 2130968682, 2130968683, 2130968758, 2130968901, 2130968902, 2130969041, 2130969146,
            2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155,
            2130969156, 2130969157, 2130969158, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969306,
            2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315,
            2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324,
            2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333,
            2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342,
            2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351,
            2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361,
            2130969364, 2130969369, 2130969517, 2130969518, 2130969568, 2130969576, 2130969586, 2130969620, 2130969621,
            2130969622, 2130969972, 2130969974, 2130969976, 2130970001};
    /**
     * Shares the long run from 2130969306 with idsk2 and idsn2, but also holds 2130969298 and
     * 2130969365, found in neither. Its low-band part includes 16842965 to 16842969 and 16844091
     * and 16844092.
     */
    public static int[] idsl2 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996,
            16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
            16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968681, 2130968682, 2130968683,
            2130968758, 2130968807, 2130968808, 2130968809, 2130968810, 2130968811, 2130968898, 2130968901, 2130968902,
            2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154,
            2130969155, 2130969156, 2130969157, 2130969158, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164,
            2130969298, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313,
            2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322,
            2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331,
            2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340,
            2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349,
            2130969350, 2130969351, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359,
            2130969360, 2130969361, 2130969364, 2130969365, 2130969369};
    public static int[] idsm2 = {2130968904, 2130969582};
    /**
     * Differs from idsk2 only in specific entries. A number added to one of these lists is not
     * added to the other.
     */
    public static int[] idsn2 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553,
            16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
            16843840, 2130968637, 2130968638, 2130968681, 2130968682, 2130968683, 2130968758, 2130968897, 2130968901,
            2130968902, 2130969014, 2130969041, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151,
            2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969160, 2130969161,
            2130969162, 2130969163, 2130969164, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311,
            2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320,
            2130969321, 2130969322, 2130969323, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330,
            2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339,
            2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969348, 2130969349,
            2130969350, 2130969351, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359,
            2130969360, 2130969361, 2130969364, 2130969369, 2130969517, 2130969518, 2130969568, 2130969576, 2130969586,
            2130969622, 2130969974, 2130969976};
    public static int[] idso2 = {2130969289, 2130969774};
    /**
     * Opens with the same low-band number as idsb. 2130969352, 2130969362 and 2130969363 fill
     * numbers that the long runs in idsk2 skip.
     */
    public static int[] idsp2 = {16842931, 2130969301, 2130969302, 2130969303, 2130969352, 2130969362, 2130969363};
    public static int[] idsq2 = {2130968647, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991,
            2130968993, 2130968994, 2130968995, 2130969463};
    public static int[] idsr2 = {2130968645, 2130968646, 2130968676, 2130968838, 2130969046, 2130969182, 2130969742,
            2130969907};
    public static int[] idss2 = {2130969063};
    public static int[] idst2 = {2130968829, 2130969063, 2130969105, 2130969199, 2130969711, 2130969725};
    public static int[] idsu2 = {2130968684, 2130968685};
    public static int[] idsx2 = {16842766, 2130968667, 2130968668, 2130968699, 2130969063, 2130969080, 2130969120,
            2130969121, 2130969199, 2130969213, 2130969453, 2130969613, 2130969647, 2130969692, 2130969700, 2130969711,
            2130969988};
    public static int[] idsN2 = {2130968684};
    public static int[] idsP2 = {2130969274, 2130969375};
    public static int[] idsQ2 = {2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173};
    public static int[] idsR2 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969165, 2130969174, 2130969175,
            2130969176, 2130969981};
    public static int[] idsS2 = {16843017, 16843264, 2130969178};
    /**
     * idsX2 is this array without its middle entry, 16842960. Both are separate objects.
     */
    public static int[] idsW2 = {16842755, 16842960, 16842961};
    public static int[] idsX2 = {16842755, 16842961};
    public static int[] idsY2 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051};
    public static int[] idsZ2 = {16843173, 16844052};
    public static int[] idsa3 = {2130968635, 2130968695, 2130968719, 2130968920, 2130968982, 2130969230, 2130969231,
            2130969232, 2130969233, 2130969551, 2130969661, 2130969662, 2130969664, 2130970003};
    public static int[] idsb3 = {2130969402, 2130969403, 2130969404, 2130969553, 2130969555, 2130969556, 2130969559};
    /**
     * Nineteen entries. Every entry of idsk9 is here; this array adds 16843551 on top of them,
     * plus the high-band numbers from 2130968985 on.
     */
    public static int[] idsc3 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130968985, 2130969180, 2130969517, 2130969519, 2130969972,
            2130969974, 2130969976};
    /**
     * Shares its first sixteen entries with idsf3 and ends with 2130970005 to 2130970009. idsf3
     * ends one step lower, with 2130970004 to 2130970008. Neither has 16843552 or 16843553, which
     * idsc3 has.
     */
    public static int[] idsd3 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130968985, 2130969180, 2130969517, 2130969519, 2130969974, 2130969976, 2130970005,
            2130970006, 2130970007, 2130970008, 2130970009};
    public static int[] idse3 = {2130968985, 2130969041, 2130969180, 2130969287, 2130969519, 2130969568, 2130969570,
            2130969571, 2130969572, 2130969573, 2130969735, 2130969974};
    public static int[] idsf3 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130968985, 2130969180, 2130969517, 2130969519, 2130969974, 2130969976, 2130970004,
            2130970005, 2130970006, 2130970007, 2130970008};
    public static int[] idsg3 = {2130969180, 2130969519, 2130969520, 2130969521, 2130969540, 2130969542, 2130969543,
            2130969978, 2130969979, 2130969980, 2130969998, 2130969999, 2130970000};
    /**
     * Follows the 2130969306 run of idsk2 but skips 2130969340, which instead appears in idsZ5. It
     * ends with four entries, 2130969452 to 2130969470, that idsk2 does not hold.
     */
    public static int[] idsh3 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701,
            16843702, 2130968681, 2130968682, 2130968683, 2130968758, 2130968901, 2130968902, 2130969306, 2130969307,
            2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316,
            2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325,
            2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334,
            2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969341, 2130969342, 2130969343, 2130969344,
            2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969353, 2130969354,
            2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969364, 2130969369,
            2130969452, 2130969456, 2130969466, 2130969470};
    public static int[] idsi3 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969026, 2130969031, 2130969457,
            2130969710};
    public static int[] idsj3 = {16842931, 16842996, 16842997, 16843137};
    public static int[] idsk3 = {2130969235, 2130969239};
    public static int[] idsn3 = {16843436, 16843437};
    public static int[] idso3 = {2130968660, 2130968661, 2130968662, 2130968663};
    public static int[] idsp3 = {2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410};
    public static int[] idsq3 = {16843296, 16843916, 2130969727, 2130969728, 2130969729, 2130969730};
    public static int[] idsx3 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968667, 2130968668,
            2130968929, 2130969063, 2130969214, 2130969216, 2130969217, 2130969218, 2130969221, 2130969222, 2130969647,
            2130969692, 2130969700, 2130969777, 2130969778, 2130969945};
    public static int[] idsS3 = {2130968764, 2130969689, 2130969734};
    /**
     * Holds 2130970027, the largest number in any array. Its last three entries, 2130970025 to
     * 2130970027, are consecutive.
     */
    public static int[] idsW3 = {16843277, 2130969000, 2130969001, 2130969002, 2130969003, 2130969535, 2130969627,
            2130970025, 2130970026, 2130970027};
    /**
     * Its four low-band entries, 16843191 to 16843194, are the same four that follow the first
     * entry of idsx3.
     */
    public static int[] idsf4 = {16843191, 16843192, 16843193, 16843194, 2130969255, 2130969267, 2130969268,
            2130969275, 2130969276, 2130969281};
    public static int[] idsq4 = {16843237, 2130968742, 2130968766, 2130968768, 2130968769, 2130968770, 2130968771,
            2130969647, 2130969692, 2130969700, 2130969768, 2130969777, 2130969778};
    public static int[] idsB4 = {16843015, 2130968726, 2130968728, 2130968730, 2130968731, 2130968737, 2130968757,
            2130968773, 2130969084, 2130969090, 2130969989};
    public static int[] idsM4 = {2130969769, 2130969770};
    public static int[] idsN4 = {2130969027, 2130969029, 2130969030, 2130969032, 2130969295};
    /**
     * Both entries also appear in idsB4, and 2130969989 alone makes up idsX6.
     */
    public static int[] idsT4 = {2130968737, 2130969989};
    /**
     * The pair 2130969692 and 2130969700 also appears together in idse0, idsF0, idsx2, idsx3,
     * idsq4, idsU5, idsu6, idsG6 and idsQ7.
     */
    public static int[] idsW4 = {2130969692, 2130969700};
    public static int[] idsZ4 = {2130969910, 2130969911, 2130969912, 2130969965, 2130969966, 2130969967};
    /**
     * Matches idse5 except for the first entry: 16843958 here, 16842804 there.
     */
    public static int[] idsa5 = {16843958, 16844159, 2130969374};
    public static int[] idse5 = {16842804, 16844159, 2130969374};
    public static int[] idsi5 = {2130968817, 2130969288};
    public static int[] idsj5 = {2130969395, 2130969397, 2130969528, 2130969786, 2130969931};
    public static int[] idsp5 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Twenty-three entries, thirteen of them in the low band. This is the one array holding
     * 2130968592, the number missing from idsD's opening run.
     */
    public static int[] idsq5 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
            16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968615, 2130968634,
            2130968905, 2130969221, 2130969222, 2130969539, 2130969707, 2130969953};
    public static int[] idsr5 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969612,
            2130969779};
    public static int[] idss5 = {2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476};
    public static int[] idst5 = {2130968637, 2130968638, 2130969041, 2130969516, 2130969518, 2130969568, 2130969620,
            2130969621, 2130969622, 2130969974};
    public static int[] idsu5 = {2130969541, 2130969544};
    public static int[] idsv5 = {2130968642, 2130968984, 2130969298, 2130969477, 2130969517, 2130969712};
    public static int[] idsw5 = {2130969004, 2130969299};
    public static int[] idsx5 = {2130969838, 2130969839, 2130969840};
    public static int[] idsy5 = {16843093, 16843097, 16843173, 2130969401, 2130969692};
    public static int[] idsE5 = {2130968667, 2130969063, 2130969253, 2130969254, 2130969259, 2130969260, 2130969264,
            2130969265, 2130969266, 2130969279, 2130969280, 2130969281, 2130969293, 2130969458};
    public static int[] idsT5 = {2130969191, 2130969262, 2130969460, 2130969553, 2130969559};
    /**
     * Thirty-five entries. 2130969266 to 2130969273 form an unbroken run, and 2130969780 to
     * 2130969783 another.
     */
    public static int[] idsU5 = {16842931, 16842964, 16842973, 16843039, 2130968702, 2130969029, 2130969030,
            2130969052, 2130969063, 2130969191, 2130969254, 2130969256, 2130969258, 2130969259, 2130969260, 2130969261,
            2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969278,
            2130969281, 2130969282, 2130969458, 2130969692, 2130969700, 2130969780, 2130969781, 2130969782, 2130969783,
            2130969954};
    public static int[] idsV5 = {2130968814, 2130969836};
    public static int[] idsW5 = {2130968648, 2130969038, 2130969039, 2130969040, 2130969373, 2130969447, 2130969455,
            2130969522, 2130969533, 2130969546, 2130969660, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755,
            2130969956, 2130969957, 2130969958};
    public static int[] idsX5 = {16843126, 16843465, 2130969550};
    public static int[] idsY5 = {2130969765};
    public static int[] idsZ5 = {16842972, 16843551, 2130969340, 2130969517, 2130970001};
    public static int[] idsa6 = {2130969433};
    public static int[] idsc6 = {2130969468, 2130969993};
    public static int[] idsd6 = {2130969552, 2130969558};
    public static int[] idse6 = {16842948, 16842987, 16842993, 2130969122, 2130969123, 2130969124, 2130969125,
            2130969126, 2130969300, 2130969644, 2130969741, 2130969757};
    public static int[] idsf6 = {2130969244};
    public static int[] idsg6 = {2130968691};
    public static int[] idsi6 = {16842970, 16843039, 16843296, 16843364, 2130968819, 2130968895, 2130969006,
            2130969185, 2130969223, 2130969297, 2130969623, 2130969624, 2130969676, 2130969677, 2130969784, 2130969793,
            2130970002};
    public static int[] idsj6 = {2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968931, 2130968932,
            2130968933, 2130968934, 2130968935};
    public static int[] idsu6 = {2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918,
            2130969692, 2130969700, 2130969777, 2130969778};
    public static int[] idsE6 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969189, 2130969190, 2130969291,
            2130969292, 2130969908, 2130969909, 2130969913, 2130969914, 2130969915, 2130969920, 2130969921, 2130969922,
            2130969926, 2130969961, 2130969962, 2130969963, 2130969968};
    public static int[] idsF6 = {2130969738, 2130969739, 2130969740};
    public static int[] idsG6 = {16843039, 2130968613, 2130968639, 2130968664, 2130968667, 2130968668, 2130969063,
            2130969448, 2130969692, 2130969700};
    public static int[] idsR6 = {16842930, 16843126, 16843131, 16843362, 2130969594};
    public static int[] idsS6 = {16842960, 2130968903};
    /**
     * The same six numbers as idsh, held in its own array object.
     */
    public static int[] idsT6 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] idsU6 = {16843161};
    public static int[] idsV6 = {2130969007};
    public static int[] idsW6 = {16843044, 16843045, 16843074, 2130969714, 2130969750, 2130969800, 2130969801,
            2130969805, 2130969916, 2130969917, 2130969918, 2130969960, 2130969970, 2130969971};
    public static int[] idsX6 = {2130969989};
    public static int[] idsY6 = {16842754, 16842994, 16843087};
    /**
     * Twenty-six entries running from 2130969808 to 2130969835. The run is broken only at
     * 2130969830 and 2130969832.
     */
    public static int[] idsZ6 = {2130969808, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130969814,
            2130969815, 2130969816, 2130969817, 2130969818, 2130969819, 2130969820, 2130969821, 2130969822, 2130969823,
            2130969824, 2130969825, 2130969826, 2130969827, 2130969828, 2130969829, 2130969831, 2130969833, 2130969834,
            2130969835};
    /**
     * Starts with twelve low-band numbers and ends with four high-band ones. Those four also close
     * idsC.
     */
    public static int[] idsA7 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165, 2130969166, 2130969175, 2130969841, 2130969896};
    public static int[] idsO7 = {2130969891};
    /**
     * A long list whose high-band part is mostly short runs, such as 2130968708 to 2130968718. It
     * ends with the run 2130969790 to 2130969792.
     */
    public static int[] idsQ7 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968708,
            2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717,
            2130968718, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130969072, 2130969073,
            2130969074, 2130969075, 2130969076, 2130969077, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089,
            2130969091, 2130969092, 2130969096, 2130969194, 2130969195, 2130969196, 2130969197, 2130969205, 2130969206,
            2130969207, 2130969208, 2130969563, 2130969564, 2130969565, 2130969566, 2130969567, 2130969579, 2130969580,
            2130969581, 2130969609, 2130969610, 2130969611, 2130969692, 2130969700, 2130969760, 2130969761, 2130969762,
            2130969763, 2130969764, 2130969790, 2130969791, 2130969792};
    public static int[] idse9 = {16842804, 2130969078, 2130969079};
    /**
     * Contains 2130968906 to 2130968911, the same six consecutive numbers that idsa holds. It also
     * shares 2130969394, 2130969594, 2130969785 and 2130969930 with idsa.
     */
    public static int[] idsi9 = {16842927, 16843072, 2130968727, 2130968827, 2130968828, 2130968906, 2130968907,
            2130968908, 2130968909, 2130968910, 2130968911, 2130969394, 2130969396, 2130969449, 2130969458, 2130969526,
            2130969527, 2130969594, 2130969785, 2130969787, 2130969788, 2130969930, 2130969934, 2130969935, 2130969936,
            2130969937, 2130969938, 2130969939, 2130969941, 2130969942};
    public static int[] idsj9 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968667};
    /**
     * Every entry here is also in idsc3; it is that array's low-band part without 16843551, plus
     * 2130969972.
     */
    public static int[] idsk9 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130969972};
    public static int[] idsl9 = {16842960, 2130968656, 2130968899, 2130968900, 2130969057, 2130969299, 2130969514,
            2130969568, 2130969758, 2130969973, 2130969975};
    public static int[] idsm9 = {2130968903, 2130969636, 2130969637, 2130969638, 2130969639};
    /**
     * Opens with 16842752, the smallest number in any array.
     */
    public static int[] idsn9 = {16842752, 16842970, 2130969554, 2130969557, 2130969906};
    public static int[] idso9 = {16842964, 2130968667, 2130968668};
    public static int[] idsp9 = {16842948};
    /**
     * The last array: three low-band entries. 16842994 is also in idsg and idsY6.
     */
    public static int[] idsq9 = {16842960, 16842994, 16842995};
}

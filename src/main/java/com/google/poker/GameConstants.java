/*
 * Holds game-wide static tables of numbers and strings: bonus and bet schedules, reward pairs,
 * label lists, chip ladders, and a few timers and limits. The class has only fields and no
 * methods. Several arrays line up by index with one another, as noted below. Arrays declared final
 * can still have their elements written, and the non-final fields can be reassigned, so all of
 * this is shared mutable state for the whole process.
 */
package com.google.poker;

public final class GameConstants {
    /**
     * Three 11-slot schedules indexed 0 to 10 that differ in a few slots: B and C add 30 at slots
     * 8 and 10, and C has its 5 at slot 1 instead of slot 2.
     */
    public static final int[] bonusA = {0, 0, 5, 0, 10, 0, 0, 0, 0, 0, 0};
    public static final int[] bonusB = {0, 0, 5, 0, 10, 0, 0, 0, 30, 0, 30};
    public static final int[] bonusC = {0, 5, 0, 0, 10, 0, 0, 0, 30, 0, 30};
    /**
     * Slot 0 is 0 and slot 1 is 1, then slots 2 to 10 alternate 1 and 2; the length matches the
     * schedules above.
     */
    public static final int[] bonusMultipliers = {0, 1, 1, 2, 1, 2, 1, 2, 1, 2, 1};
    /**
     * Eleven zeros, the same length as the bonus schedules.
     */
    public static final int[] bonusZeros = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Four 11-slot bet ladders with 0 at slot 0; from slot 1 each rises by 100 from its own start,
     * e.g. B runs 500, 600 up to 1400 and D runs 700 up to 1600.
     */
    public static final int[] betAmountsA = {0, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000};
    public static final int[] betAmountsB = {0, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 1400};
    public static final int[] betAmountsC = {0, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600, 1700, 1800};
    public static final int[] betAmountsD = {0, 700, 800, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600};
    public static String appIdA = "YOUR_PLACEMENT_ID";
    public static String appIdB = "YOUR_PLACEMENT_ID";
    /**
     * Each entry is a two-element String pair whose parts are both decimal digits, so readers must
     * parse them, e.g. Integer.parseInt(rankRewardsA[0][1]) gives 100. Within every table the
     * first elements ascend, and no first element appears in two of the five tables.
     */
    public static final String[][] rankRewardsA = {new String[]{"23", "100"}, new String[]{"30", "50"}, new String[]{"31", "50"}, new String[]{"77", "100"}, new String[]{"78", "200"}, new String[]{"82", "200"}, new String[]{"169", "300"}, new String[]{"170", "300"}};
    public static final String[][] rankRewardsB = {new String[]{"3", "100"}, new String[]{"6", "100"}, new String[]{"26", "150"}, new String[]{"39", "200"}, new String[]{"125", "100"}, new String[]{"129", "200"}, new String[]{"134", "100"}, new String[]{"135", "100"}, new String[]{"136", "150"}, new String[]{"139", "150"}, new String[]{"146", "200"}, new String[]{"147", "150"}, new String[]{"155", "300"}, new String[]{"160", "200"}, new String[]{"165", "200"}, new String[]{"166", "300"}};
    /**
     * Non-final timer values, both 200; this class fixes no unit for them.
     */
    public static int defaultTimerB = 200;
    public static int defaultTimerA = 200;
    public static final String[][] rankRewardsC = {new String[]{"5", "100"}, new String[]{"11", "500"}, new String[]{"24", "500"}, new String[]{"27", "500"}, new String[]{"37", "500"}, new String[]{"66", "1000"}, new String[]{"67", "800"}, new String[]{"70", "500"}, new String[]{"94", "50"}, new String[]{"145", "50"}, new String[]{"148", "100"}, new String[]{"149", "800"}, new String[]{"167", "300"}, new String[]{"168", "300"}};
    public static final String[][] rankRewardsD = {new String[]{"10", "800"}, new String[]{"13", "2000"}, new String[]{"15", "3000"}, new String[]{"19", "5000"}, new String[]{"40", "1000"}, new String[]{"50", "1000"}, new String[]{"55", "3000"}, new String[]{"109", "3000"}, new String[]{"140", "3000"}, new String[]{"163", "300"}, new String[]{"164", "300"}};
    public static final String[][] rankRewardsE = {new String[]{"21", "50"}, new String[]{"103", "100"}, new String[]{"110", "100"}, new String[]{"111", "100"}, new String[]{"114", "150"}, new String[]{"117", "100"}, new String[]{"130", "200"}, new String[]{"132", "200"}, new String[]{"161", "200"}, new String[]{"162", "200"}};
    /** Rupee award of the 7-day check-in; the login config sets it ("7daysawardrupee"). */
    public static int counter = 0;
    /** Daily limit of offline table games; the login config sets it ("djcount"). */
    public static int djDailyLimit = 0;
    public static int defaultTimeout = 30;
    /**
     * Twenty-one display names whose initials run A to U, one name per letter.
     */
    public static final String[] playerNames = {"Arlo Fenwick", "Bram Tolley", "Cato Merrin", "Dario Pellow", "Elan Vosk", "Fynn Harrow", "Gavin Orsley", "Hollis Brandt", "Ivo Keswick", "Jory Lanton", "Kit Marlow", "Lars Quenby", "Milo Stroud", "Nils Ardent", "Oren Caddick", "Pim Yarrow", "Quin Dolbey", "Rafe Ellery", "Silas Warrick", "Tobin Ashby", "Ulric Penrose"};
    /**
     * Two eight-slot arrays that start equal, with 0 at slot 2; they are separate arrays, so
     * writing one leaves the other unchanged.
     */
    public static int[] seatIds = {88, 89, 0, 90, 91, 92, 93, 94};
    public static int[] seatIdsCopy = {88, 89, 0, 90, 91, 92, 93, 94};
    public static String appIdC = "YOUR_PLACEMENT_ID";
    /**
     * Slot 0 is empty, so hand-type names sit at indexes 1 to 6.
     */
    public static final String[] handTypeNames = {"", "TRIO", "STRAIGHT RUN", "NORMAL RUN", "COLOUR", "PAIR", "HIGH CARD"};
    /**
     * Eleven raise factors, the same length as the bet ladders: 0, 0.5, 1, 2, then steps of 2 from
     * 4 to 16.
     */
    public static final float[] raiseSteps = {0.0f, 0.5f, 1.0f, 2.0f, 4.0f, 6.0f, 8.0f, 10.0f, 12.0f, 14.0f, 16.0f};
    /**
     * Two identical eight-row pair tables; row 2 is {0, 0}, and the first element is 1, 2 or 3 in
     * every other row.
     */
    public static int[][] jackpotTableA = {new int[]{1, 25000}, new int[]{1, 15000}, new int[]{0, 0}, new int[]{2, 120}, new int[]{2, 10}, new int[]{2, 60}, new int[]{2, 5}, new int[]{3, 5}};
    public static int[][] jackpotTableB = {new int[]{1, 25000}, new int[]{1, 15000}, new int[]{0, 0}, new int[]{2, 120}, new int[]{2, 10}, new int[]{2, 60}, new int[]{2, 5}, new int[]{3, 5}};
    /**
     * Seven-slot arrays that hold zeros until some code writes them.
     */
    public static int[] seatStatsA = new int[7];
    public static int[] seatStatsB = new int[7];
    public static int[] iconResIds = {0, 2130838120, 2130838300, 2130837765, 2130838212};
    /**
     * Six ascending limits, each ten times the previous one except for the step from 2000 to
     * 10000, which is five times.
     */
    public static int[] potLimits = {2, 20, 200, 2000, 10000, 100000};
    /**
     * Row i starts with i (0 to 7), and its second element equals bonusLabels[i] without the
     * percent sign, e.g. row 3 is {3, 30} against "30%"; row 6 holds 0 against an empty label. A
     * and B are identical.
     */
    public static int[][] bonusTableA = {new int[]{0, 2000}, new int[]{1, 10}, new int[]{2, 10}, new int[]{3, 30}, new int[]{4, 10000}, new int[]{5, 50}, new int[]{6, 0}, new int[]{7, 100}};
    public static int[][] bonusTableB = {new int[]{0, 2000}, new int[]{1, 10}, new int[]{2, 10}, new int[]{3, 30}, new int[]{4, 10000}, new int[]{5, 50}, new int[]{6, 0}, new int[]{7, 100}};
    /**
     * Eight slots, one per bonusTable row; slot 6 is 0, the same slot where bonusLabels is empty.
     */
    public static int[] badgeResIds = {2130837697, 2130837697, 2130838299, 2130837697, 2130837697, 2130837697, 0, 2130837697};
    public static String[] bonusLabels = {"2000", "10%", "10", "30%", "10000", "50%", "", "100%"};
    /**
     * Nine labels; slot 6 is empty.
     */
    public static final String[] actionLabels = {"Blind", "Seen", "TimeOut", "Packed", "Chaal", "Ready", "", "Show", "Win!"};
    /**
     * Four seven-step ladders, each in ascending order; every value in B is exactly twice the
     * value at the same slot in D.
     */
    public static final int[] chipValuesA = {2, 10, 50, 100, 300, 500, 1000};
    public static final int[] chipValuesB = {128, 1280, 6400, 12800, 38400, 64000, 128000};
    public static final int[] chipValuesC = {256, 2560, 12000, 25600, 76800, 128000, 256000};
    public static final int[] chipValuesD = {64, 640, 3200, 6400, 19200, 32000, 64000};
}

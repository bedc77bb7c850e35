/*
 * Shared integer result codes exchanged between forms, flows and listeners; the fields are public
 * static and not final, so any code can reassign them.
 */
package unnamed;

public final class ResultCodes {
    public static int CODE_ONE = 1;
    public static int CODE_TWO = 2;
    public static int CODE_THREE = 3;
    public static int CODE_SIX = 6;
    public static int CODE_EIGHT = 8;
    public static int CODE_NINE = 9;
    public static int CODE_100 = 100;
    public static int CODE_101 = 101;
    public static int CODE_102 = 102;
    public static int CODE_103 = 103;
    public static int CODE_200 = 200;
    public static int CODE_201 = 201;
    public static int CODE_203 = 203;
    public static int CODE_204 = 204;
    public static int CODE_402 = 402;
    public static int CODE_403 = 403;
}

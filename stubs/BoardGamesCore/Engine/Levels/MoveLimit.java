// Stand-in for the game core's engine MoveLimit: levels given as the number of moves the computer looks ahead
package BoardGamesCore.Engine.Levels;

public enum MoveLimit implements LevelType {
    FIXED_1(1), FIXED_3(3), FIXED_5(5), FIXED_7(7), FIXED_9(9), FIXED_11(11), FIXED_13(13),
    FIXED_15(15), FIXED_17(17), FIXED_19(19), FIXED_21(21), FIXED_23(23), FIXED_25(25), FIXED_27(27),
    FIXED_29(29), FIXED_31(31), FIXED_33(33), FIXED_35(35), FIXED_37(37), FIXED_39(39), FIXED_41(41);

    /** The search depth in plies. */
    public final int depth;

    MoveLimit(int depth) {
        this.depth = depth;
    }
}

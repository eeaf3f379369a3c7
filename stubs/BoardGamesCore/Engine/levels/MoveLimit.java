// Stand-in for the game core's engine level MoveLimit under its levels-package name
package BoardGamesCore.Engine.levels;

/** The MoveLimit levels; each constant is the one of BoardGamesCore.Engine.Levels.MoveLimit. */
public interface MoveLimit {
    BoardGamesCore.Engine.Levels.MoveLimit FIXED_1 = BoardGamesCore.Engine.Levels.MoveLimit.FIXED_1;
    BoardGamesCore.Engine.Levels.MoveLimit FIXED_3 = BoardGamesCore.Engine.Levels.MoveLimit.FIXED_3;
    BoardGamesCore.Engine.Levels.MoveLimit FIXED_5 = BoardGamesCore.Engine.Levels.MoveLimit.FIXED_5;
    BoardGamesCore.Engine.Levels.MoveLimit FIXED_7 = BoardGamesCore.Engine.Levels.MoveLimit.FIXED_7;
    BoardGamesCore.Engine.Levels.MoveLimit FIXED_9 = BoardGamesCore.Engine.Levels.MoveLimit.FIXED_9;
    BoardGamesCore.Engine.Levels.MoveLimit FIXED_11 = BoardGamesCore.Engine.Levels.MoveLimit.FIXED_11;
    BoardGamesCore.Engine.Levels.MoveLimit FIXED_13 = BoardGamesCore.Engine.Levels.MoveLimit.FIXED_13;
    BoardGamesCore.Engine.Levels.MoveLimit FIXED_15 = BoardGamesCore.Engine.Levels.MoveLimit.FIXED_15;
    BoardGamesCore.Engine.Levels.MoveLimit FIXED_17 = BoardGamesCore.Engine.Levels.MoveLimit.FIXED_17;
    BoardGamesCore.Engine.Levels.MoveLimit FIXED_19 = BoardGamesCore.Engine.Levels.MoveLimit.FIXED_19;
    BoardGamesCore.Engine.Levels.MoveLimit FIXED_21 = BoardGamesCore.Engine.Levels.MoveLimit.FIXED_21;
    BoardGamesCore.Engine.Levels.MoveLimit FIXED_23 = BoardGamesCore.Engine.Levels.MoveLimit.FIXED_23;
    BoardGamesCore.Engine.Levels.MoveLimit FIXED_25 = BoardGamesCore.Engine.Levels.MoveLimit.FIXED_25;
    BoardGamesCore.Engine.Levels.MoveLimit FIXED_27 = BoardGamesCore.Engine.Levels.MoveLimit.FIXED_27;
    BoardGamesCore.Engine.Levels.MoveLimit FIXED_29 = BoardGamesCore.Engine.Levels.MoveLimit.FIXED_29;
    BoardGamesCore.Engine.Levels.MoveLimit FIXED_31 = BoardGamesCore.Engine.Levels.MoveLimit.FIXED_31;
    BoardGamesCore.Engine.Levels.MoveLimit FIXED_33 = BoardGamesCore.Engine.Levels.MoveLimit.FIXED_33;
    BoardGamesCore.Engine.Levels.MoveLimit FIXED_35 = BoardGamesCore.Engine.Levels.MoveLimit.FIXED_35;
    BoardGamesCore.Engine.Levels.MoveLimit FIXED_37 = BoardGamesCore.Engine.Levels.MoveLimit.FIXED_37;
    BoardGamesCore.Engine.Levels.MoveLimit FIXED_39 = BoardGamesCore.Engine.Levels.MoveLimit.FIXED_39;
    BoardGamesCore.Engine.Levels.MoveLimit FIXED_41 = BoardGamesCore.Engine.Levels.MoveLimit.FIXED_41;
}

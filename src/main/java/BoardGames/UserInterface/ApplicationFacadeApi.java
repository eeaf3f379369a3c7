package BoardGames.UserInterface;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

import BoardGamesCore.Endgame.Database.ErrorCode;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.engine.core.BoardView;

/**
 * The surface a game controller uses to reach application-wide services, so that controllers
 * receive an {@code ApplicationFacadeApi} rather than the concrete {@link BoardGameApplication}.
 */
interface ApplicationFacadeApi {

    /** The current UI language bundle. */
    BoardGameLocalization getLocalization();

    /** Show a board view. */
    void display(BoardView view);

    /** Ask a question and report the answer. */
    boolean askConfirmation(String question, MessageAnswer def);

    /** Report a database / storage error. */
    void reportError(ErrorCode code);

    /** Whether the application is in play mode. */
    boolean isPlayMode();

    /** The side of the current position. */
    Side getCurrentPosition();

    /** Enter Organize mode. */
    void showOrganize();
}

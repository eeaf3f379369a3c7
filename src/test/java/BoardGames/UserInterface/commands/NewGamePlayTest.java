/*
 * Each test builds a chess application in play mode with a newly created record, runs new-game
 * command objects, and checks the session or its written record. The tests cover when resigning is
 * offered and the result it writes, and the computer's first move when the user takes the second
 * side. They also cover a game started from an opening, a legend named as Black, a legend moving
 * first despite a Stop, and an answer to the user's move after a Stop. Tests that leave the engine
 * running stop it before returning.
 */
package BoardGames.UserInterface.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.LabelStyle;
import BoardGamesCore.Opening;
import BoardGamesCore.OpeningBook.Repertoire;
import BoardGamesCore.PlayMode;
import BoardGamesCore.Settings.BoardGameSettings;

import java.io.StringWriter;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A new game against the computer: resigning is asked only after a move and gives the game its result, the side chosen starts the game, an opening chosen gives its moves, a legend is named and moves first at once (after a Stop too), the user's moves are answered in a new game after a Stop, and a set-up position is shown. */
class NewGamePlayTest {
    /** Game squares count from 1 at a8. */
    private static final int E2 = 53, E4 = 37;

    @TempDir
    Path home;

    /**
     * Sets play mode and replaces the session's record with a newly created one, so every test
     * starts from the initial position with no moves.
     */
    private BoardGameApplication application() {
        BoardGameApplication application = TestApplication.chess(home);
        application.settings.MODE.set(PlayMode.PLAY);
        application.session.setRecord(application.session.createRecord());
        return application;
    }

    @Test
    void resigningIsAskedOnlyOnceAMoveIsPlayed() {
        BoardGameApplication application = application();
        NewGameAction newGame = new NewGameAction(application);
        // The same NewGameAction answers false before a move and true after e4, so canResign reads
        // the session when it is called, not when the action is built.
        assertFalse(newGame.canResign());

        Position position = application.session.getCurrentPosition();
        application.session.playMoves(List.of((Move) position.getMoves(E2, E4).getFirst()));
        assertTrue(newGame.canResign());
    }

    @Test
    void aResignedGameIsSavedWithTheResignationsResult() {
        BoardGameApplication application = application();
        NewGameAction newGame = new NewGameAction(application);
        Position position = application.session.getCurrentPosition();
        application.session.playMoves(List.of((Move) position.getMoves(E2, E4).getFirst()));

        // The user, White, resigns.
        new ResignChoice(newGame, newGame.captureState(), newGame, () -> { }).onAnswer(JOptionPane.OK_OPTION);
        // After 1. e4 the user, White, resigns, so the written record must end "1. e4 0-1", a win
        // for Black. It is written to a StringWriter, and the whole text is the failure message.
        StringWriter saved = new StringWriter();
        application.fileFormat.write(application.session.getRecordSummary(), false, saved, false);
        assertTrue(saved.toString().contains("1. e4 0-1"), saved.toString());
    }

    @Test
    void theComputerOpensWhenTheUserChoseTheSecondSide() {
        BoardGameApplication application = application();
        ((BoardGameSettings) application.settings).PLAYER_IS_FIRST.set(false);
        Opening start = Opening.enumerate(LabelStyle.NAMED, true, GameType.Chess.getOpeningClass(LabelStyle.NAMED))
                .getFirst();

        // The first opening listed is handed on through ExitTask. With PLAYER_IS_FIRST false, the
        // engine must be active to make the first move, and stopEngine ends it before the test
        // returns.
        new ExitTask(new NewGameAction(application)).accept(start);
        assertTrue(application.session.isActive());
        application.session.stopEngine();
    }

    @Test
    void aGameFromAnOpeningBeginsWithTheOpeningsMoves() {
        BoardGameApplication application = application();
        Opening start = Opening.enumerate(LabelStyle.NAMED, true, GameType.Chess.getOpeningClass(LabelStyle.NAMED))
                .getFirst();

        new NewGameAction(application).startFromOpening(start, null);
        // Not being at the start shows that the opening's moves were played into the new game.
        assertFalse(application.session.isAtStart());
    }

    @Test
    void aLegendsGameNamesTheLegendAsTheComputersSide() {
        BoardGameApplication application = application();

        new NewGameAction(application).startFromOpening(new Repertoire().named("Anna Alder"), null);
        // The legend's name goes into the Black tag, the side the computer plays here.
        assertEquals("Anna Alder", application.session.getRecordSummary().tag("Black"));
    }

    @Test
    void aLegendWithTheFirstMoveMovesAtOnce() {
        BoardGameApplication application = application();
        ((BoardGameSettings) application.settings).PLAYER_IS_FIRST.set(false);
        // Even after the user's Stop (or Preferences, which stop the engine).
        application.session.stopEngine();

        new NewGameAction(application).startFromOpening(new Repertoire().named("Anna Alder"), null);
        assertTrue(application.session.isActive());
        application.session.stopEngine();
    }

    @Test
    void afterTheUsersStopANewGameAnswersTheUsersMove() {
        BoardGameApplication application = application();
        // The engine is started so that execute(false), standing for Stop, has something to hold.
        ModeTracker startStop = new ModeTracker(application);
        application.session.startEngine();
        // The user's Stop holds the engine in that game only.
        startStop.execute(false);

        new NewGameAction(application).startFromOpening(new Repertoire().named("Anna Alder"), null);
        Position position = application.session.getCurrentPosition();
        // After the user's e4 in the new game, the engine must be active to answer, showing that
        // the Stop did not carry over.
        application.session.makeMove((Move) position.getMoves(E2, E4).getFirst(), false);
        assertTrue(application.session.isActive());
        application.session.stopEngine();
    }

    @Test
    void aGameFromASetUpPositionIsShown() {
        BoardGameApplication application = application();
        // Works on a copy, so playing e4 leaves the session's position untouched until the handler
        // accepts the set-up. A piece on e4 afterwards shows that the set-up position, not the
        // initial one, is current.
        Position start = application.session.getCurrentPosition().copy();
        start.play((Move) start.getMoves(E2, E4).getFirst());

        new PositionResultHandler(new PositionSetupCommand(application), PositionFingerprint.of(application)).accept(start);
        assertTrue(application.session.getCurrentPosition().hasPieceAt(E4));
    }
}

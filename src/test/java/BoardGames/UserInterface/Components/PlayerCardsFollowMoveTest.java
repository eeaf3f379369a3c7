/*
 * Builds a chess test application and a PlayAnalyseController whose FailureReporter fake records
 * each object passed to showPanel; the PositionListener fake ignores every call. It starts a fresh
 * record in Play mode and checks that the first side's clock is active. After e2-e4 is played, the
 * clocks must be published again and the second side must be the active one.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.PlayMode;
import BoardGamesCore.Settings.BoardGameSettings;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A move played hands the turn to the other player card at once, in an untimed game too. */
class PlayerCardsFollowMoveTest {
    /** Squares count from 1 at a8. */
    private static final int E2 = 53, E4 = 37;

    /**
     * JUnit gives each test a fresh temporary folder as the application's home.
     */
    @TempDir
    Path home;

    @Test
    void theOtherCardIsActiveRightAfterAMove() {
        BoardGameApplication application = TestApplication.chess(home);
        BoardGameSettings settings = application.settings;
        // Holds the first argument of each showPanel call; a copy-on-write list can be read while
        // calls still add to it.
        List<Object> shown = new CopyOnWriteArrayList<>();
        FailureReporter feed = (FailureReporter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {FailureReporter.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showPanel")) {
                        shown.add(args[0]);
                    }
                    // Every method of this fake returns null, so only void or reference-returning
                    // methods can be called on it without a NullPointerException.
                    return null;
                });
        PositionListener previews = (PositionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PositionListener.class}, (proxy, method, args) -> null);
        PlayAnalyseController controller = PlayAnalyseController.create(application, feed, previews);
        // Play mode is set before the record, so the new record starts as a game in play.
        settings.MODE.set(PlayMode.PLAY);
        application.session.setRecord(application.session.createRecord());
        assertTrue(controller.getClocks().view().firstSide().isActive());
        // Cleared so the later check only sees panels published by the move.
        shown.clear();

        Position position = application.session.getCurrentPosition();
        // Counting from 1 at a8, square 53 is (53-1)/8 = 6 rows down, which is rank 2, and
        // (53-1)%8 = 4 files across, which is the e file; 37 works out to e4 the same way. The
        // first move between them is played.
        application.session.playMoves(List.of((Move) position.getMoves(E2, E4).getFirst()));

        // The clocks must be republished for the move itself, not only read afresh.
        assertTrue(shown.contains(controller.getClocks()), "the clocks feed did not hear the move");
        ClockPanel clocks = controller.getClocks().view();
        assertFalse(clocks.firstSide().isActive());
        assertTrue(clocks.secondSide().isActive());
    }
}

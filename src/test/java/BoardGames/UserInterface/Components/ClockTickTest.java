/*
 * Starts a blitz game in play mode and waits for the failure reporter to be asked to show the
 * clocks feed again. It then checks that only the clock of the side to move has gone down. The
 * reporter and the position listener are dynamic proxies, and the reporter records each panel
 * passed to showPanel.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.Engine.Levels.TournamentType;
import BoardGamesCore.PlayMode;
import BoardGamesCore.Settings.BoardGameSettings;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** In a timed game the clocks feed is republished as the side to move spends its time. */
class ClockTickTest {

    @TempDir
    Path home;

    @Test
    void theClockOfTheSideToMoveCountsDown() throws InterruptedException {
        BoardGameApplication application = TestApplication.chess(home);
        BoardGameSettings settings = application.settings;
        // A copy-on-write list, since showPanel may be called from another thread while the test
        // thread reads the list.
        List<Object> shown = new CopyOnWriteArrayList<>();
        FailureReporter feed = (FailureReporter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {FailureReporter.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showPanel")) {
                        shown.add(args[0]);
                    }
                    return null;
                });
        PositionListener previews = (PositionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PositionListener.class}, (proxy, method, args) -> null);
        PlayAnalyseController controller = PlayAnalyseController.create(application, feed, previews);
        // Mode and level are set before the record is made, so the new record starts as a timed
        // game, three minutes a side by the assertion below.
        settings.MODE.set(PlayMode.PLAY);
        settings.LEVEL.set(TournamentType.BLITZ);
        application.session.setRecord(application.session.createRecord());
        assertEquals("00:03:00.000", controller.getClocks().view().firstSide().getClock());
        // Drops the showings caused by setup, so only a republish after this point counts.
        shown.clear();

        // Polls every 50 ms for up to five seconds, then asserts, so a feed that is never
        // republished fails instead of hanging.
        long deadline = System.currentTimeMillis() + 5_000;
        while (!shown.contains(controller.getClocks()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue(shown.contains(controller.getClocks()), "the clocks feed was not republished");
        // White is to move: the first clock runs down, the second stays full.
        ClockPanel clocks = controller.getClocks().view();
        // The clock strings are zero-padded to a fixed width, so comparing them as text orders
        // them as times. Any value below 00:03:00.000 means time was spent.
        assertTrue(clocks.firstSide().getClock().compareTo("00:03:00.000") < 0, clocks.firstSide().getClock());
        assertEquals("00:03:00.000", clocks.secondSide().getClock());
    }
}

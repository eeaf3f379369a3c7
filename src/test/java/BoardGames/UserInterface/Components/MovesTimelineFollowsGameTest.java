/*
 * Loads a file of two games into a chess application, shows the Moves panel over a
 * MoveListPresenter and checks that its timeline goes from the first game's two moves to the
 * second game's four after session.runToolkitAction. The move list refreshes on a
 * ThreadedWorkerMode, so the check polls the shown first side's label on the Swing event thread
 * until it reads Bravo White or five seconds pass, then reads the timeline count the same way.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContentLifecycle;
import ApplicationFramework.UserInterface.Toolkit.Controls.PanelContent;
import ApplicationFramework.UserInterface.Toolkit.Controls.UiHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.Scope;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.session.control.ThreadedWorkerMode;
import CommonLibrary.loading.LoadOptions;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Moves tab's evaluation timeline follows the game shown when the next game of a file is shown. */
class MovesTimelineFollowsGameTest {
    @TempDir
    Path home;

    @Test
    void theTimelineIsTheNextGames() throws Exception {
        BoardGameApplication application = TestApplication.chess(home);
        FileFormat format = application.fileFormat;
        // As the program runs: the move list refreshes in the background.
        application.setWorkerMode(new ThreadedWorkerMode());
        // The first game has two moves, e4 e5, and the second four, d4 d5 c4 e6.
        Path file = home.resolve("two.games");
        Files.writeString(file, """
                [Game "chess"]
                [Event "A"]
                [White "Alpha White"]
                [Black "Alpha Black"]
                [Line "main"]
                e4 e5 *

                [Game "chess"]
                [Event "B"]
                [White "Bravo White"]
                [Black "Bravo Black"]
                [Line "main"]
                d4 d5 c4 e6 *
                """);
        application.session.start(format.load(file.toFile(), LoadOptions.defaults()), null);
        MoveListPresenter source = new MoveListPresenter(application);
        MoveListController panel = MoveListController.create(Scope.of("moves"), source,
                new MoveListControllerTest.Feed(), new BoardGameLocalization());
        UiHost host = UpdateBatch::new;
        // Attached as in MoveListControllerTest: content reporting SHOWN, host UpdateBatch::new.
        panel.attach(new PanelContent() {
            @Override
            public ContentLifecycle getLifecycle() {
                return ContentLifecycle.SHOWN;
            }

            @Override
            public UiHost getHost() {
                return host;
            }
        });
        // Before runToolkitAction the first game's two moves are in the timeline.
        assertEquals(2, timelineMoves(panel));

        application.session.runToolkitAction();

        // Five-second limit for the background refresh, polled every 20 ms.
        long end = System.currentTimeMillis() + 5000;
        // The label turning to the second game's white player shows the refresh has reached the
        // panel; if the limit passes first, the count check below still runs against whatever
        // timeline is shown.
        while (!"Bravo White".equals(onEventThread(() -> panel.getOpening().identity().firstSide().label()))
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The players of the next game are shown, and so is its timeline: four moves, not the first game's two.
        assertEquals(4, timelineMoves(panel));
    }

    private static int timelineMoves(MoveListController panel) throws Exception {
        // The count goes through a string because onEventThread only returns strings.
        return Integer.parseInt(onEventThread(() -> Integer.toString(panel.getOpening().timeline().count())));
    }

    private static String onEventThread(java.util.function.Supplier<String> read) throws Exception {
        // A one-element array lets the lambda hand its result out, since it cannot assign a local;
        // invokeAndWait returns only after the read has run.
        String[] value = new String[1];
        SwingUtilities.invokeAndWait(() -> value[0] = read.get());
        return value[0];
    }
}

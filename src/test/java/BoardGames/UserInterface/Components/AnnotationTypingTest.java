/*
 * Opens a chess game in a live session and saves an annotation twice in a row, as two typed keys
 * would. It checks that neither save is refused while a move-list refresh may be running. The
 * controller is attached to panel content that reports itself as shown, so it takes part in
 * refreshes.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContentLifecycle;
import ApplicationFramework.UserInterface.Toolkit.Controls.PanelContent;
import ApplicationFramework.UserInterface.Toolkit.Controls.UiHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.Scope;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.session.control.ThreadedWorkerMode;

import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** An annotation typed on while the move list refreshes for the key before is saved, not refused. */
class AnnotationTypingTest {

    @Test
    void theNextKeysSaveGoesThroughWhileTheListRefreshes(@TempDir Path home) throws Exception {
        BoardGameApplication application = TestApplication.chess(home);
        application.setWorkerMode(new ThreadedWorkerMode());
        application.session.start(application.fileFormat.parseGame("[Game \"chess\"]\n[Line \"main\"]\ne4 e5 *\n", null), null);
        MoveListPresenter source = new MoveListPresenter(application);
        MoveListController panel = MoveListController.create(Scope.of("moves"), source,
                new MoveListControllerTest.Feed(), new BoardGameLocalization());
        // Each request on this host makes a fresh UpdateBatch, as the constructor reference gives.
        UiHost host = UpdateBatch::new;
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
        // Waits up to five seconds for the first refresh to end. Each empty invokeAndWait lets the
        // event thread run what is queued before the flag is read again.
        long end = System.currentTimeMillis() + 5000;
        while (source.refreshInProgress && System.currentTimeMillis() < end) {
            SwingUtilities.invokeAndWait(() -> { });
        }
        long[] saved = new long[2];
        // Both saves run in one event-thread task. The second save passes the revision the first
        // one returned, as the next keystroke would.
        SwingUtilities.invokeAndWait(() -> {
            saved[0] = source.setAnnotation(panel.currentRevision(), "main", 0, "k");
            saved[1] = source.setAnnotation(saved[0], "main", 0, "kl");
        });
        // A positive revision counts as a save that went through. The message prints both values.
        assertTrue(saved[0] > 0 && saved[1] > 0, saved[0] + " " + saved[1]);
    }
}

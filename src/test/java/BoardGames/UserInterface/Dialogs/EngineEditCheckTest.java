/*
 * Builds EngineListDialog over an anonymous EngineSource whose saveEngine always throws. It stores
 * an edit that replaces a good engine path with one that does not exist. It then checks that the
 * engines file keeps the good path and not the bad one. The file's earlier bytes are saved first
 * and written back in finally, or the file is deleted if it did not exist.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.Surface;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.Engine.EngineSetup;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.GameLocation;

import java.awt.EventQueue;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Engine setup: an edit whose engine does not start leaves the list, and so the engines file, as it was. */
class EngineEditCheckTest {

    @Test
    void aRejectedPathStaysOutOfTheEnginesFile(@TempDir Path home) throws Exception {
        BoardGameApplication application = TestApplication.chess(home);
        // Replaces the test application's location with a chess GameLocation, whose engines file
        // is saved and put back below.
        application.location = new GameLocation(GameType.Chess);
        EngineSetup good = new EngineSetup("Engine", Path.of("/usr/games/stockfish"), true, true);
        EngineSetup bad = new EngineSetup("Engine", Path.of("/no/such/engine"), true, true);
        EngineSource source = new EngineSource() {
            // Every load returns the good engine, as the list held before the edit.
            public List<EngineSetup> loadEngines(Path file) { return List.of(good); }
            public List<BoardGames.UserInterface.EngineEntry> listEngineTypes() { return List.of(); }
            // Every save fails, as for an engine that does not start.
            public void saveEngine(EngineSetup engine) { throw new IllegalStateException("not started"); }
            public String readOptions(Path file) { return ""; }
        };
        Path file = ((GameLocation) application.location).getEnginesFile();
        // null records that no file existed, so finally deletes the file rather than writing bytes
        // back.
        byte[] before = Files.exists(file) ? Files.readAllBytes(file) : null;
        try {
            // Runnable::run runs handed-off work at once on this thread.
            EngineListDialog dialog = new EngineListDialog(application, source, Runnable::run);
            // The list view is captured from the first built control before storeEngine is called.
            dialog.captureListView(Surface.builder(dialog.buildContent().getFirst()).build());
            dialog.storeEngine(good, bad);
            // An empty task on the event thread returns only after the work queued there earlier,
            // so the store's outcome has run before the reload.
            EventQueue.invokeAndWait(() -> { });
            dialog.onReload();
            String written = Files.readString(file);
            // The file text serves as the failure message.
            assertTrue(written.contains("/usr/games/stockfish") && !written.contains("/no/such/engine"), written);
        } finally {
            if (before == null) Files.deleteIfExists(file); else Files.write(file, before);
        }
    }
}

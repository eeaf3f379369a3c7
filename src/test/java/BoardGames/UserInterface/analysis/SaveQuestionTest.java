/*
 * Checks that a yes to the save question writes the current record to its path, clears the
 * modified flag and stores the path as the last file, and that true is then passed to the
 * callback. The test gives a new record a path, plays one move in it and calls performSave
 * directly.
 */
package BoardGames.UserInterface.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Yes to the save question writes the games before the action that asked goes ahead, and makes their file the last file. */
class SaveQuestionTest {
    /** Game squares count from 1 at a8. */
    private static final int E2 = 53, E4 = 37;

    @Test
    void yesWritesTheGamesToTheirFile(@TempDir Path home) throws Exception {
        BoardGameApplication application = TestApplication.chess(home);
        application.texts = application.localization;
        application.autoSave = new AutoSaveManager(application);
        application.session.setRecord(application.session.createRecord());
        Path file = home.resolve("mine.games");
        application.session.currentRecord().setPath(file);
        Position position = application.session.getCurrentPosition();
        // The move gives the record something to write, so the file must then contain e4.
        application.session.playMoves(List.of((Move) position.getMoves(E2, E4).getFirst()));

        CompletableFuture<Boolean> decision = new CompletableFuture<>();
        SaveConfirmationTask task = new SaveConfirmationTask(application, decision::complete);
        task.performSave(application.session.currentRecord(), GameLoader.open(application), 0);

        // The callback completes the future; the 10-second limit keeps a missed callback from
        // hanging the test.
        assertTrue(decision.get(10, TimeUnit.SECONDS));
        assertTrue(Files.readString(file).contains("e4"));
        assertFalse(application.session.isModified());
        assertEquals(file.toString(), application.settings.LAST_FILE.text());
    }
}

/*
 * Tests that two commands' trackers report done once the session's engine runs, whether the engine
 * is set before the session starts or found and started afterwards. Each test needs a real
 * Stockfish binary, found on the PATH or in /usr/games. The session is closed after each test so
 * the engine does not outlive it.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.session.control.GameSession;
import CommonLibrary.logging.Logger;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

/** Train repertoire and View players wait for the engine; once it runs and is ready they run from the first click. */
class EngineGatedCommandsTest {

    @TempDir
    Path home;

    private BoardGameApplication application;
    private FileFormat format;
    private Path engine;

    @BeforeEach
    void application() {
        // Tries each PATH folder in order, then /usr/games, and takes the first executable named
        // stockfish.
        engine = Stream.concat(Stream.of(System.getenv("PATH").split(File.pathSeparator)), Stream.of("/usr/games"))
                .map(folder -> Path.of(folder, "stockfish")).filter(Files::isExecutable).findFirst().orElse(null);
        // Without the engine the tests are skipped rather than failed.
        assumeTrue(engine != null, "stockfish is not installed");
        format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        application = new BoardGameApplication(new String[0], GameType.Chess, format, InlineTaskScope.INLINE);
        application.log = new Logger(home.resolve("test.log"));
        application.settings = new BoardGameSettings(GameType.Chess);
        application.localization = new BoardGameLocalization();
        application.session = new GameSession(application);
    }

    @AfterEach
    void endEngine() {
        // When the assumption above fails, application is never assigned, hence the null check.
        if (application != null) application.session.closeSession();
    }

    @Test
    void theEngineStartedWithTheSessionLetsBothCommandsRun() {
        // The engine is set before start, so the session starts it itself.
        application.settings.ENGINE.set(engine.toString());
        application.session.start(null, format.parseGame("[Game \"chess\"]\n[Line \"main\"]\ne4 *\n", null));

        assertTrue(new ToggleCommand(application).getTracker().isDone(), "Train repertoire");
        assertTrue(new LanguageCommand(application).getTracker().isDone(), "View players");
    }

    @Test
    void anEngineFoundAfterTheStartIsStartedAndTheWaitingCommandsHearOfIt() {
        // No engine is set yet, so neither tracker is done.
        application.session.start(null, format.parseGame("[Game \"chess\"]\n[Line \"main\"]\ne4 *\n", null));
        ToggleCommand train = new ToggleCommand(application);
        LanguageCommand players = new LanguageCommand(application);
        assertFalse(train.getTracker().isDone());
        assertFalse(players.getTracker().isDone());

        // As the startup thread does once it has found the engine on a first run.
        application.settings.ENGINE.set(engine.toString());
        // The trackers were made before the engine ran; the asserts below show that they learn of
        // its start without new commands.
        application.session.prepareEngine();

        assertTrue(application.session.engineStatus().isRunning());
        assertTrue(train.getTracker().isDone(), "Train repertoire");
        assertTrue(players.getTracker().isDone(), "View players");
    }
}

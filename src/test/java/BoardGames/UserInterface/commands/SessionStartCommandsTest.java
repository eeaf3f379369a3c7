/*
 * Checks that two command trackers finish once the game session starts. A Game theory command
 * built after a chess session starts is already done, and a click on it is not held back. A View
 * players command built on a checkers session opened on the bundled archive stays pending until
 * `prepareEngine` runs. It finishes even though no engine becomes ready, so it waits for engine
 * preparation to end, not for an engine.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.session.control.GameSession;
import CommonLibrary.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Commands that wait for the session's start: Windows > Game theory, and View players in a game no engine plays. */
class SessionStartCommandsTest {

    /**
     * JUnit gives each test a fresh temporary directory, which holds the application's home and
     * its log file.
     */
    @TempDir
    Path home;

    @Test
    void windowsGameTheoryGoesOnToTheTabOnceTheSessionStarted() {
        BoardGameApplication application = TestApplication.chess(home);
        application.appearance = new BoardGameAppearance();
        // The session is started before the command exists, so the tracker must already report
        // done when the command is constructed.
        application.session.start(null, null);

        GameTheoryCommand command = new GameTheoryCommand(application);
        assertTrue(command.getTracker().isDone());
        // `tryClaim` returning false means the tracker lets the click through to the command
        // instead of taking it.
        assertFalse(command.getTracker().tryClaim(), "the click is not swallowed");
    }

    @Test
    void viewPlayersRunsInCheckersWhoseArchiveHasPlayers() throws Exception {
        FileFormat format = new FileFormat(GameType.Checkers, RecordFactory.standard(), null, 1);
        // The path is relative, so it resolves against the working directory and the test must run
        // from the project root.
        GameRecord archive = format.load(new File("src/main/resources/install/checkers/data/archive.games"), null);
        // The archive's size and first player are checked first, so a later failure cannot come
        // from an empty or misread archive.
        assertEquals(4, archive.size());
        assertEquals("Ash, Amos", archive.games().getFirst().whiteName());

        // Built by hand rather than through `TestApplication`, so the application uses checkers
        // and the format that read the archive; each field is set before the session is created
        // from it.
        BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Checkers, format,
                InlineTaskScope.INLINE);
        application.log = new Logger(home.resolve("test.log"));
        application.settings = new BoardGameSettings(GameType.Checkers);
        application.localization = new BoardGameLocalization();
        application.session = new GameSession(application);
        // Starting the session with the archive but without preparing the engine leaves the
        // players command waiting.
        application.session.start(null, archive);
        LanguageCommand players = new LanguageCommand(application);
        assertFalse(players.getTracker().isDone());

        // As the startup thread does: no engine plays checkers, so none starts.
        application.session.prepareEngine();
        // With no engine ready, the tracker still completes: reaching the end of `prepareEngine`
        // is what releases it.
        assertFalse(application.session.engineStatus().isReady());
        assertTrue(players.getTracker().isDone(), "View players");
    }
}

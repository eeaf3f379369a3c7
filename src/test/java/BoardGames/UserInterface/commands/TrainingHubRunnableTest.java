/*
 * Checks that running `TrainingHubRunnable` for a command that is pending in `MenuCommands` clears
 * the pending slot without calling the command's `execute`. The test points the application's home
 * property at a temporary directory and puts back the earlier value afterwards. It wires the
 * application by hand, with one `MenuCommands` object serving as menu, command manager and menus.
 * An anonymous subclass of `TrainingHubCommand` counts how often `execute` is called.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.Settings.GameLocation;
import BoardGamesCore.session.control.GameSession;
import CommonLibrary.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Closing the guess-the-move window hands the command back to the menu; it does not run again. */
class TrainingHubRunnableTest {

    @TempDir
    Path home;

    @Test
    void theClosedWindowDoesNotOpenTheTrainerAgain() {
        // The earlier value is kept so the finally block can restore it for other tests in the
        // same JVM.
        String homeBefore = System.getProperty(BoardGameApplication.HOME_PROPERTY);
        System.setProperty(BoardGameApplication.HOME_PROPERTY, home.toString());
        try {
            FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
            BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess, format, InlineTaskScope.INLINE);
            application.log = new Logger(home.resolve("test.log"));
            // The chained assignment makes the three location fields share one `GameLocation`.
            application.config = application.location = application.gameLocation = new GameLocation(GameType.Chess);
            application.settings = new BoardGameSettings(GameType.Chess);
            application.localization = new BoardGameLocalization();
            application.appearance = new BoardGameAppearance();
            MenuCommands commands = new MenuCommands();
            // All five fields point to the same `MenuCommands`, so `setPending` and `getPending`
            // below act on the object the application uses.
            application.menu = application.commands = application.commandManager = application.menuCommands = application.menus = commands;
            application.session = new GameSession(application);
            // A one-element array serves as the counter because the anonymous class can only
            // capture effectively final locals.
            int[] runs = {0};
            TrainingHubCommand trainer = new TrainingHubCommand(application) {
                @Override
                protected boolean execute(boolean state) {
                    runs[0]++;
                    return false;
                }
            };
            // The trainer is registered as pending first, so the runnable has a command to hand
            // back.
            commands.setPending(trainer);

            // The runnable is run directly on the test thread, so its effects are done before the
            // assertions.
            new TrainingHubRunnable(trainer).run();

            // Zero runs shows the trainer was not executed again; a null pending slot shows the
            // menu got the command back.
            assertEquals(0, runs[0]);
            assertEquals(null, commands.getPending());
        } finally {
            // A null value cannot be passed to `System.setProperty`, which throws on it, so a
            // property that was absent is cleared instead.
            if (homeBefore == null) {
                System.clearProperty(BoardGameApplication.HOME_PROPERTY);
            } else {
                System.setProperty(BoardGameApplication.HOME_PROPERTY, homeBefore);
            }
        }
    }
}

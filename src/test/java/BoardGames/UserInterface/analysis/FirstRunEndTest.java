package BoardGames.UserInterface.analysis;

import static org.junit.jupiter.api.Assertions.assertFalse;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.GameLocation;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The startup's last steps end the first run, so that a later start warns of an auto-save library it cannot read. */
class FirstRunEndTest {

    @TempDir
    Path home;

    @Test
    void theStartupStepsEndTheFirstRun() {
        BoardGameApplication application = TestApplication.chess(home);
        application.config = new GameLocation(GameType.Chess);
        // The auto-save that starts then is left out: the test's application has no menus.
        application.autoSave = new AutoSaveManager(application) {
            @Override
            public void startAutoSave() {
            }
        };
        new ApplicationStartupOperations(application).prepare();
        assertFalse(application.settings.FIRST_RUN.get());
    }
}

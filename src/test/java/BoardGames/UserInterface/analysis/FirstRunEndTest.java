package BoardGames.UserInterface.analysis;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.GameLocation;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * The startup's last steps end the first run with an auto-save library on disk, so that a later start, after
 * a run that ended with no save and no exit (killed), reads it, and warns only of a library it cannot read.
 */
class FirstRunEndTest extends HomeFolderTest {

    @Test
    void theStartupStepsEndTheFirstRunWithALibraryOnDisk() {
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
        assertTrue(Files.isRegularFile(application.getGameLocation().autosaveLibrary));
    }
}

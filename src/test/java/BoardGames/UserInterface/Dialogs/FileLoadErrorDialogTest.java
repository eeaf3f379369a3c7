package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ApplicationFramework.UserInterface.Toolkit.Controls.MessageArea;
import ApplicationFramework.UserInterface.Toolkit.Controls.PromptLabel;
import BoardGames.UserInterface.BoardGameApplication;
import BoardGamesCore.FileHandling.LoadException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A file that is not a game file: the error names the file once and gives the reader's reason below it. */
class FileLoadErrorDialogTest {

    @TempDir
    Path home;

    @Test
    void theFileIsNamedOnceAndTheReasonFollowsAndNothingReadIsShown() throws Exception {
        BoardGameApplication application = GuessTheMoveSessionTest.application(home);
        File notes = Files.writeString(home.resolve("notes.games"), "This is not a game file.\n").toFile();
        LoadException failure = assertThrows(LoadException.class,
                () -> application.fileFormat.load(notes, (CommonLibrary.progress.LoadOptions) null));
        // No game was read before the fault, so the board keeps the games it shows.
        assertNull(failure.getPartialRecord());

        List<?> controls = new FileLoadErrorDialog(application, notes, failure.getMessage()).createControls();
        String prompt = ((PromptLabel) controls.get(0)).getPlainText();
        String reason = ((MessageArea) controls.get(1)).getPlainText();
        assertEquals(application.localization.FILE_LOAD_ERROR_WHILE_READING_FILE.getText()
                + " [" + notes.getAbsolutePath() + "]", prompt);
        assertEquals(failure.getMessage(), reason);
    }
}

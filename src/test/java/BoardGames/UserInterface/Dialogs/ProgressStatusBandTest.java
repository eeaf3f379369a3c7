package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import CommonLibrary.logging.Logger;

import java.awt.EventQueue;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A task that counts its work (a file read game by game) shows its share in the status bar's progress band. */
class ProgressStatusBandTest {

    @TempDir
    Path home;

    @Test
    void theCountReachedShowsAsItsPercentageInTheStatusBar() throws Exception {
        List<String> band = new CopyOnWriteArrayList<>();
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        BoardGameApplication application =
                new BoardGameApplication(new String[0], GameType.Chess, format, InlineTaskScope.INLINE) {
                    @Override
                    public void showStatus(int done, int total, String text) {
                        band.add(done + "/" + total + " " + text);
                    }
                };
        application.log = new Logger(home.resolve("test.log"));
        application.settings = new BoardGamesCore.Settings.BoardGameSettings(GameType.Chess);
        application.localization = new BoardGamesCore.Settings.BoardGameLocalization();

        EventQueue.invokeAndWait(() -> {
            ProgressDialog dialog = new ProgressDialog(application, "Loading");
            dialog.setMessage("club.games", false);
            // 50 of the file's 200 lines read.
            dialog.setMaximum(200);
            dialog.setValue(50);
        });
        assertEquals("25/100 club.games", band.getLast());
    }
}

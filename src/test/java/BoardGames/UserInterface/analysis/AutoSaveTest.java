package BoardGames.UserInterface.analysis;

import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;
import BoardGames.UserInterface.commands.MenuCommands;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.Settings.GameLocation;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The continuous save starts with the program and writes the games it analysed. */
class AutoSaveTest {
    /** Game squares count from 1 at a8. */
    private static final int E2 = 53, E4 = 37;

    private static Path playE4(BoardGameApplication application, Path home) {
        application.texts = application.localization;
        application.autoSave = new AutoSaveManager(application);
        application.session.setRecord(application.session.createRecord());
        Path file = home.resolve("autosave.games");
        application.session.currentRecord().setPath(file);
        Position position = application.session.getCurrentPosition();
        application.session.playMoves(List.of((Move) position.getMoves(E2, E4).getFirst()));
        return file;
    }

    private static boolean holdsE4(Path file) throws Exception {
        for (int wait = 0; wait < 100; wait++) {
            if (Files.exists(file) && Files.readString(file).contains("e4")) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    void theStartStartsTheTimedSave(@TempDir Path home) throws Exception {
        BoardGameApplication application = TestApplication.chess(home);
        ((BoardGameSettings) application.settings).CONTINUOUS_SAVE.set(20);
        application.appearance = new BoardGameAppearance();
        application.config = new GameLocation(GameType.Chess);
        MenuCommands commands = new MenuCommands();
        application.commands = commands;
        commands.init(application);
        Path file = playE4(application, home);

        application.autoSave.startAutoSave();

        assertTrue(holdsE4(file));
        application.autoSave.stopAndClose();
    }

    @Test
    void aSaveWritesTheAnalysedGames(@TempDir Path home) throws Exception {
        BoardGameApplication application = TestApplication.chess(home);
        Path file = playE4(application, home);

        new AutoSaveTask(application, application.autoSave.getStore()).run();

        assertTrue(holdsE4(file));
        application.autoSave.stopAndClose();
    }
}

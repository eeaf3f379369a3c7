/*
 * Starts an installed chess application in the test home and drives it through presets and boards.
 * choose follows the dialog: it reads a preset file with AppearanceReadTask, passing the current
 * preset's file as well, and loads the result with loadBoard. The first test writes a dark preset
 * with a theme file, switches to it, away and back, and checks the theme and the preset file. The
 * second copies the default board folder under a new name and checks that the board store points
 * there.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.TestApplication;
import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.OnlinePlay.BoardDiagramFormat;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.Settings.GameLocation;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * The appearance dialog's presets and boards: a preset is read with its theme from the themes folder
 * and keeps that theme when the player switches away and back; a board in the folder the Boards tab
 * lists is the one the look loads.
 */
class AppearancePresetTest extends HomeFolderTest {

    private BoardGameApplication start() {
        return TestApplication.installed(GameType.Chess, home);
    }

    /** Reads the preset as the dialog does when it is chosen, and loads it into the look. */
    private static void choose(BoardGameApplication application, String preset) throws Exception {
        GameLocation location = (GameLocation) application.location;
        Path folder = location.appearancesFolder;
        // The preset in use now; its file is handed to the read task alongside the chosen one.
        String current = ((BoardGameSettings) application.settings).APPEARANCE.get();
        AppearanceReadResult read = new AppearanceReadTask(preset, folder.resolve(preset + ".appearance"),
                location.defaultsFolder, BoardDiagramFormat.forGameType(application.gameType),
                ((BoardGameAppearance) application.appearance).content(), folder.resolve(current + ".appearance")).call();
        // The test fails if loadBoard reports false.
        assertTrue(application.loadBoard(preset, read.content(), read.board(), read.error(), read.theme()));
    }

    @Test
    void aPresetKeepsItsThemeWhenThePlayerSwitchesAwayAndBack() throws Exception {
        BoardGameApplication application = start();
        GameLocation location = (GameLocation) application.location;
        Path night = location.appearancesFolder.resolve("night.appearance");
        // The new preset is the default one with its theme line changed from light to dark.
        Files.writeString(night, Files.readString(location.appearancesFolder.resolve("default.appearance"))
                .replace("THEME=light", "THEME=dark"));
        // Gives the themes folder an entry with the preset's name, so a theme is found when the
        // preset is read.
        Files.writeString(location.themesDirectory.resolve("night"), "schema-version = 1\nid = night\n");
        BoardGameAppearance appearance = (BoardGameAppearance) application.appearance;

        choose(application, "night");
        assertEquals("dark", appearance.THEME.get());
        choose(application, "default");
        // Switching away must not rewrite the preset file without its dark theme line; the file
        // text serves as the failure message.
        assertTrue(Files.readString(night).contains("THEME=dark\n"), Files.readString(night));
        choose(application, "night");
        assertEquals("dark", appearance.THEME.get());
    }

    @Test
    void aBoardInTheBoardsFolderIsTheOneTheLookLoads() throws Exception {
        BoardGameApplication application = start();
        Path boards = ((GameLocation) application.location).boardsFolder;
        // Files.walk gives the start folder first and each directory before its entries. The start
        // folder relativizes to an empty path, so the first copy creates the wood folder itself,
        // and copying a directory creates it empty. The try block closes the walk's directory
        // streams.
        try (var files = Files.walk(boards.resolve("default"))) {
            for (Path file : files.toList()) {
                Files.copy(file, boards.resolve("wood").resolve(boards.resolve("default").relativize(file).toString()));
            }
        }
        ((BoardGameAppearance) application.appearance).BOARD.set("wood");
        application.loadBoard();
        // The board store must now point at the new folder, not at default.
        assertEquals(boards.resolve("wood"), application.boardFiles.boardStore.getThemePath());
    }
}

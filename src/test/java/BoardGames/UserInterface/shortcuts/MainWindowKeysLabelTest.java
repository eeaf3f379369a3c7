/*
 * Checks the labels the shortcut manager lists for the main window's commands. application()
 * builds a chess program with no arguments, wires its settings, texts and commands, and creates a
 * session before initialising the commands. It then gives the program a shortcut manager that
 * reads the program's localization. keys() creates the main-window keys from a command catalogue
 * whose feed ignores reports. The first shortcut group holds the File menu; after a language file
 * is loaded, refresh() relabels the group and its shortcuts.
 */
package BoardGames.UserInterface.shortcuts;

import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;
import BoardGames.UserInterface.commands.CommandCatalogue;
import BoardGames.UserInterface.commands.MenuCommands;
import BoardGames.UserInterface.repertoire.MainWindowFeed;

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

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The keyboard shortcuts list the menu's commands under the captions the menu shows them with. */
class MainWindowKeysLabelTest extends HomeFolderTest {

    private BoardGameApplication application() {
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess, format,
                InlineTaskScope.INLINE);
        // Only the log field is assigned, and the command catalogue's feed writes to it.
        application.log = new Logger(home.resolve("test.log"));
        application.config = application.location = application.gameLocation = new GameLocation(GameType.Chess);
        application.settings = new BoardGameSettings(GameType.Chess);
        application.localization = new BoardGameLocalization();
        application.appearance = new BoardGameAppearance();
        MenuCommands commands = new MenuCommands();
        application.menu = application.commands = application.commandManager = application.menuCommands =
                application.menus = commands;
        // The session exists before commands.init runs.
        application.session = new GameSession(application);
        commands.init(application);
        // The cast is needed because the localization field has the generic type L.
        application.shortcuts = new ShortcutManager((BoardGameLocalization) application.localization);
        return application;
    }

    private static MainWindowKeys keys(BoardGameApplication application) {
        // The feed's report callback does nothing, so reported failures are dropped.
        return MainWindowKeys.create(application, CommandCatalogue.create(application,
                new MainWindowFeed(application.log, (sentence, failure) -> { })));
    }

    @Test
    void anOpenRecentSlotWithoutAFileIsListedAsItsMenuAndNumber() {
        BoardGameApplication application = application();
        keys(application);

        // The first group is the File menu, whose shortcuts are listed in menu order.
        List<Shortcut> file = application.shortcuts.getGroups().getFirst().getShortcuts();
        Shortcut first = file.stream().filter(s -> s.getName().equals("boardGames.openRecentFile.1"))
                .findFirst().orElseThrow();
        // With no file in a slot, the label is the menu caption followed by the slot number; slot
        // 10 follows the same rule.
        assertEquals("Open recent 1", first.getLabel());
        Shortcut tenth = file.stream().filter(s -> s.getName().equals("boardGames.openRecentFile.10"))
                .findFirst().orElseThrow();
        assertEquals("Open recent 10", tenth.getLabel());
        assertEquals("New...", file.getFirst().getLabel());
    }

    @Test
    void afterALanguageChangeTheShortcutsAreListedInTheNewLanguageAndEnglishWhereItHasNoText() throws Exception {
        BoardGameApplication application = application();
        MainWindowKeys keys = keys(application);
        BoardGameLocalization words = (BoardGameLocalization) application.localization;
        // writeString returns the path it wrote, so the file is loaded straight away.
        words.load(Files.writeString(home.resolve("Deutsch.txt"), "FILE=Datei\nFILE_NEW=Neu...\n"));
        // The labels change only after refresh.
        keys.refresh();
        ShortcutGroup file = application.shortcuts.getGroups().getFirst();
        assertEquals(List.of("Datei", "Neu..."), List.of(file.getName(), file.getShortcuts().getFirst().getLabel()));

        // This file has no FILE entry, so the group name falls back to English "File" and the
        // German word is not kept.
        words.load(Files.writeString(home.resolve("Zulu.txt"), "FILE_NEW=Okusha...\n"));
        keys.refresh();
        file = application.shortcuts.getGroups().getFirst();
        assertEquals(List.of("File", "Okusha..."), List.of(file.getName(), file.getShortcuts().getFirst().getLabel()));
    }
}

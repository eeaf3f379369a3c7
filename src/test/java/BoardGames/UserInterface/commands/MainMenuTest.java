/*
 * Builds a chess application by hand, lets MenuCommands lay out its menus through init, and checks
 * the menu bar that results. The bar is flattened into leaf entries. Each command of the
 * MenuCommands, plus its recent-file commands, must back exactly one entry. Captions and shortcuts
 * must come from language-file lines rather than from raw keys. For the run, the home system
 * property points at the temporary folder, and its earlier value is put back afterwards.
 */
package BoardGames.UserInterface.commands;

import ApplicationFramework.UserInterface.Commands.Command;
import ApplicationFramework.UserInterface.Toolkit.Desktop.MenuBarEntry;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;
import BoardGames.UserInterface.TaskScope;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The main menu that MenuCommands hands the main window, as init lays it out. */
class MainMenuTest {

    /**
     * JUnit creates and injects a fresh directory for each test; it serves as the application's
     * home and holds the log file.
     */
    @TempDir
    Path home;

    private static final TaskScope INLINE = InlineTaskScope.INLINE;

    @Test
    void everyCommandHasOneEntryCaptionedFromTheLanguageFile() {
        String homeBefore = System.getProperty(BoardGameApplication.HOME_PROPERTY);
        System.setProperty(BoardGameApplication.HOME_PROPERTY, home.toString());
        try {
            checkLayout();
        } finally {
            // System properties are global to the JVM, so the saved value is restored for later
            // tests. A null value means the property was unset, so it is cleared:
            // System.setProperty with a null value throws NullPointerException.
            if (homeBefore == null) {
                System.clearProperty(BoardGameApplication.HOME_PROPERTY);
            } else {
                System.setProperty(BoardGameApplication.HOME_PROPERTY, homeBefore);
            }
        }
    }

    /**
     * Every field that init may read is set before the call. The chained assignments make one
     * GameLocation and one MenuCommands object stand behind several fields each.
     */
    private void checkLayout() {
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess, format, INLINE);
        application.log = new Logger(home.resolve("test.log"));
        application.config = application.location = application.gameLocation = new GameLocation(GameType.Chess);
        application.settings = new BoardGameSettings(GameType.Chess);
        application.localization = new BoardGameLocalization();
        application.appearance = new BoardGameAppearance();
        MenuCommands commands = new MenuCommands();
        application.menu = application.commands = application.commandManager = application.menuCommands = application.menus = commands;
        application.session = new GameSession(application);
        // init runs last, once all the fields above are set; the menus read below exist only after
        // it.
        commands.init(application);

        List<MenuBarEntry> items = new ArrayList<>();
        List<String> menus = new ArrayList<>();
        // Top-level captions are kept in bar order, and each menu's leaf entries are appended to
        // one flat list.
        for (MenuBarEntry menu : commands.menus()) {
            menus.add(menu.caption().get());
            collect(menu, items);
        }
        assertEquals(List.of("File", "Edit", "Game", "Mode", "Level", "Options", "Tools", "Windows", "Help"), menus);

        // The set is keyed by identity, so two distinct commands that compare equal still count
        // separately. A false from add marks a command reached by a second entry.
        Set<Command<?>> reached = Collections.newSetFromMap(new IdentityHashMap<>());
        for (MenuBarEntry item : items) {
            assertTrue(reached.add(item.command()), "one entry a command: " + item.caption().get());
        }
        // The expected commands are those from all() plus the recent-file slots. Equal sizes
        // together with containsAll mean that no entry runs a command outside this list, given
        // that the list has no repeats.
        List<Command<?>> all = new ArrayList<>(commands.all());
        all.addAll(List.of(commands.recentFilesCommands));
        assertEquals(all.size(), reached.size());
        assertTrue(reached.containsAll(all));

        // Captions and shortcuts are lines of the language file; an empty recent-file slot has none.
        MenuBarEntry save = find(items, commands.flipBoardCommand);
        assertEquals("Save", save.caption().get());
        assertEquals("ctrl S", save.accelerator());
        assertEquals("S", save.mnemonic());
        assertEquals("15 seconds a move", find(items, commands.timed15sLevel).caption().get());
        assertEquals(MenuBarEntry.Kind.RADIO, find(items, commands.analysisModeCommand).kind());
        assertEquals("", find(items, commands.recentFilesCommands[0]).caption().get());
        assertEquals("alt 1", find(items, commands.recentFilesCommands[0]).accelerator());
        // A caption made only of capitals, digits and underscores is taken as an unresolved key:
        // "FILE_SAVE" would fail, "Save" passes. A free slot's empty caption passes, because the +
        // needs at least one character.
        for (MenuBarEntry item : items) {
            String caption = item.caption().get();
            assertFalse(caption.matches("[A-Z0-9_]+"), "a key without a line: " + caption);
        }
    }

    /**
     * Walks depth first in menu order: submenus are recursed into, separators are dropped, and
     * every other kind of entry is kept.
     */
    private static void collect(MenuBarEntry entry, List<MenuBarEntry> items) {
        for (MenuBarEntry child : entry.entries()) {
            if (child.kind() == MenuBarEntry.Kind.MENU) {
                collect(child, items);
            } else if (child.kind() != MenuBarEntry.Kind.SEPARATOR) {
                items.add(child);
            }
        }
    }

    /**
     * Matches by reference; orElseThrow fails the test with NoSuchElementException when no entry
     * runs the command.
     */
    private static MenuBarEntry find(List<MenuBarEntry> items, Command<?> command) {
        return items.stream().filter(item -> item.command() == command).findFirst().orElseThrow();
    }
}

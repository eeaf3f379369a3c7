package BoardGames.UserInterface.shortcuts;

import BoardGamesCore.Settings.BoardGameLocalization;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class ShortcutManagerTest {
    @Test
    void listsEveryMenuCommandWithItsDefaultAndTakesAChordFromItsDefaultOwner(@TempDir Path home) {
        ShortcutManager manager = new ShortcutManager(new BoardGameLocalization());
        manager.load(home.resolve("shortcuts.properties"));
        String ctrlN = KeyboardShortcuts.normalizeShortcut("ctrl N");
        manager.setDefaults(List.of(new ShortcutGroup("File", List.of(
                new Shortcut("newFile", "New", ctrlN), new Shortcut("save", "Save", null)))));

        assertEquals(2, manager.getShortcuts().size());
        assertEquals("newFile", manager.commandFor(ctrlN));

        manager.setBinding("save", "ctrl N");
        assertEquals("save", manager.commandFor(ctrlN));
        assertNull(manager.getShortcuts().get(0).getChord());

        manager.resetAll();
        assertEquals("newFile", manager.commandFor(ctrlN));
    }
}

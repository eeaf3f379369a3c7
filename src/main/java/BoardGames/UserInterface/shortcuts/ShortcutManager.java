package BoardGames.UserInterface.shortcuts;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The user's shortcut keys: read from the shortcuts file, one {@code command=shortcut} line
 * each, with every shortcut kept in its normalized form.
 */
public final class ShortcutManager {
    private final Map<String, String> shortcuts = new TreeMap<>();
    private final BoardGameLocalization localization;
    /** The file the shortcuts were read from, or {@code null} before {@link #load}. */
    private Path file;

    public ShortcutManager(final BoardGameLocalization localization) {
        this.localization = Objects.requireNonNull(localization, "localization");
    }

    /**
     * Reads the shortcuts file; a missing or unreadable file leaves no user shortcuts, and a
     * line whose shortcut cannot be read is skipped.
     */
    public synchronized void load(final Path shortcutsFile) {
        file = Objects.requireNonNull(shortcutsFile, "shortcutsFile");
        shortcuts.clear();
        if (!Files.isRegularFile(shortcutsFile)) {
            return;
        }
        final Properties stored = new Properties();
        try (Reader reader = Files.newBufferedReader(shortcutsFile, StandardCharsets.UTF_8)) {
            stored.load(reader);
        } catch (final IOException | IllegalArgumentException unreadable) {
            return;
        }
        for (final String command : stored.stringPropertyNames()) {
            try {
                shortcuts.put(command, KeyboardShortcuts.normalizeShortcut(stored.getProperty(command)));
            } catch (final RuntimeException badShortcut) {
                // A shortcut that cannot be read is left out.
            }
        }
    }

    /** Reads the shortcuts file again, after the language changed. */
    public synchronized void reload() {
        if (file != null) {
            load(file);
        }
    }

    /** Reads the shortcuts again after the program's folder was moved. */
    public void refreshPaths() {
        reload();
    }

    /**
     * The shortcuts the user has bound, in the order of their groups: one group, the menu's
     * commands, each under its command name, in name order.
     */
    public synchronized List<ShortcutGroup> getGroups() {
        final List<Shortcut> menu = new ArrayList<>();
        for (final Map.Entry<String, String> entry : shortcuts.entrySet()) {
            menu.add(new Shortcut(entry.getKey(), entry.getKey(), entry.getValue()));
        }
        return List.of(new ShortcutGroup(localization.SHORTCUTS_SECTION_MENU.text(), menu));
    }

    /** Every shortcut, in the order the groups list them. */
    public List<Shortcut> getShortcuts() {
        final List<Shortcut> all = new ArrayList<>();
        for (final ShortcutGroup group : getGroups()) {
            all.addAll(group.getShortcuts());
        }
        return all;
    }
}

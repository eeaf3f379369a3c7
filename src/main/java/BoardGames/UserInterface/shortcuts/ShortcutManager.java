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
 * The shortcut keys of the menu's commands: each command's default, from the menu, unless the
 * user bound it otherwise in the shortcuts file, one {@code command=shortcut} line each, with
 * every shortcut kept in its normalized form.
 */
public final class ShortcutManager {
    private final Map<String, String> shortcuts = new TreeMap<>();
    /** The menu's commands with their default chords, menu by menu; empty until {@link #setDefaults}. */
    private List<ShortcutGroup> defaults = List.of();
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

    /** Takes the menu's commands with their default chords, menu by menu. */
    public synchronized void setDefaults(final List<ShortcutGroup> menus) {
        defaults = List.copyOf(menus);
    }

    /** Whether the command has the chord of its default, that is no binding of the user's. */
    public synchronized boolean isDefault(final String command) {
        return !shortcuts.containsKey(command);
    }

    /**
     * The menu's commands, each with the user's chord or else its default, menu by menu; before
     * the defaults are known, the shortcuts the user has bound in one group, in name order.
     */
    public synchronized List<ShortcutGroup> getGroups() {
        if (!defaults.isEmpty()) {
            final List<ShortcutGroup> groups = new ArrayList<>();
            for (final ShortcutGroup group : defaults) {
                final List<Shortcut> bound = new ArrayList<>();
                for (final Shortcut shortcut : group.getShortcuts()) {
                    bound.add(isDefault(shortcut.getName()) ? shortcut
                            : new Shortcut(shortcut.getName(), shortcut.getLabel(), shortcuts.get(shortcut.getName())));
                }
                groups.add(new ShortcutGroup(group.getName(), bound));
            }
            return groups;
        }
        final List<Shortcut> menu = new ArrayList<>();
        for (final Map.Entry<String, String> entry : shortcuts.entrySet()) {
            menu.add(new Shortcut(entry.getKey(), entry.getKey(), entry.getValue()));
        }
        return List.of(new ShortcutGroup(localization.SHORTCUTS_SECTION_MENU.text(), menu));
    }

    /** The command the chord is bound to, or null when no command has it. */
    public synchronized String commandFor(final String chord) {
        for (final Shortcut shortcut : getShortcuts()) {
            if (shortcut.getChord() != null && shortcut.getChord().equals(chord)) {
                return shortcut.getName();
            }
        }
        return null;
    }

    /**
     * Binds the chord to the command (null or empty: the command keeps its name but no chord),
     * taking it from any other command that had it, and writes the shortcuts file.
     */
    public synchronized void setBinding(final String command, final String chord) {
        final String bound = chord == null || chord.isEmpty() ? null : KeyboardShortcuts.normalizeShortcut(chord);
        final String previous = bound == null ? null : commandFor(bound);
        if (previous != null && !previous.equals(command)) {
            shortcuts.put(previous, null);
        }
        shortcuts.put(command, bound);
        save();
    }

    /** Gives the command back its default, that is no binding of the user's, and writes the file. */
    public synchronized void resetBinding(final String command) {
        shortcuts.remove(command);
        save();
    }

    /** Gives every command back its default and writes the file. */
    public synchronized void resetAll() {
        shortcuts.clear();
        save();
    }

    /** Writes the user's shortcuts to the file they were read from (an unbound command as an empty value). */
    private void save() {
        if (file == null) {
            return;
        }
        final Properties stored = new Properties();
        for (final Map.Entry<String, String> entry : shortcuts.entrySet()) {
            stored.setProperty(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        try (java.io.Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            stored.store(writer, null);
        } catch (final IOException unwritable) {
            // The bindings stay in force for this run.
        }
    }

    /** Every shortcut, in the order the groups list them. */
    public synchronized List<Shortcut> getShortcuts() {
        final List<Shortcut> all = new ArrayList<>();
        for (final ShortcutGroup group : getGroups()) {
            all.addAll(group.getShortcuts());
        }
        return all;
    }
}

package BoardGames.UserInterface.analysis;

import BoardGamesCore.Settings.BoardGameSettings;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Completes a settings file written by an older version: settings the file lacks are added
 * with their defaults, while the values and keys it holds stay as they are.
 */
public final class SettingsCompletion {
    private SettingsCompletion() {
    }

    /**
     * Adds the missing settings to {@code file}, taking their defaults from {@code defaults}.
     * A file that does not exist yet is left alone: the first run writes it whole.
     *
     * @param defaults settings holding their default values
     * @param file the settings file
     * @return the keys that were added, sorted; empty when none were missing
     * @throws IOException when the file cannot be read or written
     */
    public static List<String> addMissingSettings(final BoardGameSettings defaults, final Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            return List.of();
        }
        final Properties stored = read(file);
        final Path scratch = Files.createTempFile("settings-defaults", ".properties");
        final Properties all;
        try {
            defaults.save(scratch);
            all = read(scratch);
        } finally {
            Files.deleteIfExists(scratch);
        }
        final List<String> added = new ArrayList<>();
        for (final String key : all.stringPropertyNames()) {
            if (!stored.containsKey(key)) {
                stored.setProperty(key, all.getProperty(key));
                added.add(key);
            }
        }
        if (added.isEmpty()) {
            return List.of();
        }
        added.sort(null);
        try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            stored.store(writer, null);
        }
        return List.copyOf(added);
    }

    private static Properties read(final Path file) throws IOException {
        final Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }
}

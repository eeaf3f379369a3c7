package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.OnlinePlay.BoardDiagramFormat;
import BoardGames.UserInterface.flags.BoardFile;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.Callable;

/**
 * Reads an appearance preset for the appearance dialog, on a worker. First the appearance being
 * left is kept: its content is written to its own file when the file holds something else (the
 * dialog's snapshot writes the files back on a cancel). Then the chosen preset is read from its
 * file, or from the shipped default of the same name when the player has none; the keys the
 * default has and the preset lacks are listed. The board set the preset names is opened from
 * the defaults folder when it is there with every piece image of the game's diagram format; the
 * preset's theme overlay is left to the look, which reads it from the themes folder as the start does.
 */
final class AppearanceReadTask implements Callable<AppearanceReadResult> {
    /** The key of the board set in an appearance's content. */
    static final String BOARD_KEY = "BOARD";

    private final String chosen;
    private final Path presetFile;
    private final Path defaultsFolder;
    private final BoardDiagramFormat format;
    private final String content;
    private final Path currentFile;

    AppearanceReadTask(final String chosen, final Path presetFile, final Path defaultsFolder,
                       final BoardDiagramFormat format, final String content, final Path currentFile) {
        this.chosen = Objects.requireNonNull(chosen, "chosen");
        this.presetFile = Objects.requireNonNull(presetFile, "presetFile");
        this.defaultsFolder = Objects.requireNonNull(defaultsFolder, "defaultsFolder");
        this.format = Objects.requireNonNull(format, "format");
        this.content = Objects.requireNonNull(content, "content");
        this.currentFile = Objects.requireNonNull(currentFile, "currentFile");
    }

    @Override
    public AppearanceReadResult call() throws IOException {
        keepCurrent();
        final Path shipped = defaultsFolder.resolve(presetFile.getFileName());
        final String presetContent;
        if (Files.isRegularFile(presetFile)) presetContent = Files.readString(presetFile, StandardCharsets.UTF_8);
        else if (Files.isRegularFile(shipped)) presetContent = Files.readString(shipped, StandardCharsets.UTF_8);
        else throw new NoSuchFileException(presetFile.toString());
        final Properties preset = parse(presetContent);
        final List<String> missing = new ArrayList<>();
        if (Files.isRegularFile(shipped)) {
            for (final String key : new TreeSet<>(parse(Files.readString(shipped, StandardCharsets.UTF_8)).stringPropertyNames()))
                if (!preset.containsKey(key)) missing.add(key);
        }
        BoardFile board = null;
        Throwable error = null;
        final String boardName = preset.getProperty(BOARD_KEY);
        if (boardName != null && !boardName.isBlank()) {
            final Path folder = defaultsFolder.resolve(boardName.strip());
            if (Files.isDirectory(folder)) {
                try {
                    board = new BoardImageTask(folder, format).call();
                } catch (Exception unreadable) {
                    error = unreadable;
                }
            }
        }
        return new AppearanceReadResult(presetContent, board, error, null, missing);
    }

    /** Writes the current appearance to its file unless the file already holds it. */
    private void keepCurrent() throws IOException {
        if (Files.isRegularFile(currentFile)
                && Files.readString(currentFile, StandardCharsets.UTF_8).equals(content)) return;
        final Path folder = currentFile.toAbsolutePath().getParent();
        if (folder != null) Files.createDirectories(folder);
        Files.writeString(currentFile, content, StandardCharsets.UTF_8);
    }

    private static Properties parse(final String text) throws IOException {
        final Properties values = new Properties();
        values.load(new StringReader(text));
        return values;
    }
}

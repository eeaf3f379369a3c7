package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.LegendProfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * The legends of the game's own folder: each legend is a stored repertoire,
 * "&lt;name&gt;.repertoire" in the game folder's "legends" folder, and its country flag is
 * "&lt;code&gt;.png" in the program's flag folder.
 */
final class FactoryProfileArchive implements LegendArchive {

    static final String REPERTOIRE_SUFFIX = ".repertoire";

    private final Path legends;
    private final Path flags;

    FactoryProfileArchive(BoardGameApplication application) {
        this(application.getGameLocation().directory.resolve("legends"), application.getGameLocation().flagDirectory);
    }

    FactoryProfileArchive(Path legends, Path flags) {
        this.legends = legends;
        this.flags = flags;
    }

    /** The legends' names, sorted, read from the folder's repertoire files; none when there is no folder. */
    @Override
    public List<String> listProfileKeys() {
        if (legends == null || !Files.isDirectory(legends)) return List.of();
        List<String> keys = new ArrayList<>();
        try (Stream<Path> files = Files.list(legends)) {
            files.map(file -> file.getFileName().toString())
                    .filter(name -> name.endsWith(REPERTOIRE_SUFFIX))
                    .map(name -> name.substring(0, name.length() - REPERTOIRE_SUFFIX.length()))
                    .sorted(String.CASE_INSENSITIVE_ORDER)
                    .forEach(keys::add);
        } catch (IOException e) {
            throw new UncheckedIOException("The legends folder cannot be read", e);
        }
        return List.copyOf(keys);
    }

    @Override
    public LegendProfile loadProfile(int row) {
        List<String> keys = listProfileKeys();
        if (row < 0 || row >= keys.size()) return null;
        return new LegendProfile(keys.get(row), 0, "", 0);
    }

    /** The flag of a country code; no bytes when there is none. */
    @Override
    public byte[] readImage(String imageName) {
        if (flags == null || imageName == null || imageName.isBlank()) return LegendPickerDialog.EMPTY_BYTES;
        Path file = flags.resolve(imageName.toLowerCase(java.util.Locale.ROOT) + ".png");
        try {
            return Files.isRegularFile(file) ? Files.readAllBytes(file) : LegendPickerDialog.EMPTY_BYTES;
        } catch (IOException unreadable) {
            return LegendPickerDialog.EMPTY_BYTES;
        }
    }
}

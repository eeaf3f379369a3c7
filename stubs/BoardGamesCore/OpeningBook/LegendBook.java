// Stand-in for the game core's LegendBook: the stored repertoires of the legends, one file a legend
package BoardGamesCore.OpeningBook;

import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameDefinition;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** A legend's file, "<name>.repertoire" in the folder, holds the key of one position a line. */
public class LegendBook {
    private final GameDefinition<?, ?, ?> definition;
    private final Path folder;

    public LegendBook(GameDefinition<?, ?, ?> definition, Path folder) {
        this.definition = definition;
        this.folder = folder;
    }

    /** The legend's stored repertoire, or null when none is stored. */
    public Repertoire getRepertoire(String legendName) {
        if (legendName == null || legendName.isBlank()) return null;
        Path file = folder.resolve(legendName.strip().replaceAll("[^A-Za-z0-9._ -]+", "_") + ".repertoire");
        if (!Files.isRegularFile(file)) return null;
        List<Position<?, ?, ?>> positions = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (!line.isBlank()) positions.add(Position.fromKey(definition, line.strip()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("The repertoire of " + legendName + " cannot be read", e);
        }
        return new Repertoire(positions).named(legendName.strip());
    }
}

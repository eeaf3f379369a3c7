// Stand-in for the game core's OpeningBookIndex: the names of the players and events of the game archive
package BoardGamesCore.OpeningBook;

import BoardGamesCore.GameRecord.Position.Position;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** The index file holds one name a line, spelled as the archive spells it. A missing file gives an empty index. */
public class OpeningBookIndex extends OnDemandBook {
    private final Map<String, String> names = new HashMap<>();

    /** An index with the names of another. */
    protected OpeningBookIndex(OpeningBookIndex other) {
        names.putAll(other.names);
    }

    public OpeningBookIndex(Path indexFile) throws IOException {
        if (indexFile == null || !Files.isRegularFile(indexFile)) return;
        for (String name : Files.readAllLines(indexFile, StandardCharsets.UTF_8)) {
            if (!name.isBlank()) names.putIfAbsent(key(name), name.strip());
        }
    }

    /** Each name as the archive spells it, found regardless of case, accents and spacing; unknown names stay as given. */
    public Set<String> normalize(Set<String> given) {
        Set<String> normalized = new LinkedHashSet<>();
        if (given == null) return normalized;
        for (String name : given) {
            if (name == null || name.isBlank()) continue;
            normalized.add(names.getOrDefault(key(name), name.strip()));
        }
        return normalized;
    }

    /** An index of names alone knows no positions: it has no score for any. */
    @Override
    public Double lookup(Position<?, ?, ?> position) {
        return null;
    }

    private static String key(String name) {
        String plain = Normalizer.normalize(name, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        return plain.toLowerCase(Locale.ROOT).replaceAll("[\\s,.]+", " ").strip();
    }
}

// Stand-in for the game core's SavedSearch: a named search the user saved, kept in the settings as text
package BoardGamesCore.GameRecord;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.nio.charset.StandardCharsets;

public final class SavedSearch {
    public final String name;
    public final String event;
    public final String annotation;
    public final String player;
    public final String black;
    public final String white;
    public final LocalDate from;
    public final LocalDate to;
    public final boolean partial;
    public final Colour result;

    public SavedSearch(String name, String event, String annotation, String player, String black, String white,
            LocalDate from, LocalDate to, boolean partial, Colour result) {
        this.name = name;
        this.event = event;
        this.annotation = annotation;
        this.player = player;
        this.black = black;
        this.white = white;
        this.from = from;
        this.to = to;
        this.partial = partial;
        this.result = result == null ? Colour.NONE : result;
    }

    /** The list with this search added, replacing a saved search of the same name. */
    public static List<SavedSearch> withSearch(List<SavedSearch> searches, SavedSearch search) {
        List<SavedSearch> result = new ArrayList<>(withoutName(searches, search.name));
        result.add(search);
        return List.copyOf(result);
    }

    public static List<SavedSearch> withoutName(List<SavedSearch> searches, String name) {
        List<SavedSearch> result = new ArrayList<>();
        for (SavedSearch search : searches) {
            if (!search.name.equals(name)) {
                result.add(search);
            }
        }
        return List.copyOf(result);
    }

    /** One search a line; fields separated by tabs, each Base64 so that no field holds a tab or newline. */
    public static String serialize(List<SavedSearch> searches) {
        StringBuilder text = new StringBuilder();
        for (SavedSearch s : searches) {
            String[] fields = {s.name, s.event, s.annotation, s.player, s.black, s.white,
                s.from == null ? "" : s.from.toString(), s.to == null ? "" : s.to.toString(),
                Boolean.toString(s.partial), s.result.name()};
            for (int i = 0; i < fields.length; i++) {
                if (i > 0) {
                    text.append('\t');
                }
                String field = fields[i] == null ? "" : fields[i];
                text.append(Base64.getEncoder().encodeToString(field.getBytes(StandardCharsets.UTF_8)));
            }
            text.append('\n');
        }
        return text.toString();
    }

    /** Reads searches written by serialize; lines that do not read are skipped. */
    public static List<SavedSearch> parse(String text) {
        List<SavedSearch> searches = new ArrayList<>();
        if (text == null) {
            return searches;
        }
        for (String line : text.split("\n")) {
            String[] parts = line.split("\t", -1);
            if (parts.length != 10) {
                continue;
            }
            try {
                String[] f = new String[10];
                for (int i = 0; i < 10; i++) {
                    f[i] = new String(Base64.getDecoder().decode(parts[i]), StandardCharsets.UTF_8);
                }
                searches.add(new SavedSearch(f[0], f[1], f[2], f[3], f[4], f[5],
                        f[6].isEmpty() ? null : LocalDate.parse(f[6]), f[7].isEmpty() ? null : LocalDate.parse(f[7]),
                        Boolean.parseBoolean(f[8]), Colour.valueOf(f[9])));
            } catch (RuntimeException unreadable) {
                // a damaged line is dropped
            }
        }
        return searches;
    }
}

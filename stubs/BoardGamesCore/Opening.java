// Stand-in for the game core's Opening: a named start of a game, of one kind of opening
package BoardGamesCore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Objects;

/**
 * An opening has a name, a kind and its moves in the game's own notation, separated by spaces.
 * The openings of a game are the public static Opening fields of the class that the game type
 * names for each kind.
 */
public final class Opening extends BoardGamesCore.OpeningBook.Opening implements Comparable<Opening> {
    private final String name;
    private final LabelStyle style;
    private final String moves;

    public Opening(String name, LabelStyle style, String moves) {
        this.name = Objects.requireNonNull(name, "name");
        this.style = Objects.requireNonNull(style, "style");
        this.moves = moves == null ? "" : moves.trim();
    }

    /**
     * The openings of the given kind that the class declares, in declaration order, or sorted by
     * name when sorted is true.
     */
    public static ArrayList<Opening> enumerate(LabelStyle style, boolean sorted, Class<?> container) {
        ArrayList<Opening> found = new ArrayList<>();
        if (container == null) return found;
        for (Field field : container.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != Opening.class) continue;
            try {
                Opening opening = (Opening) field.get(null);
                if (opening != null && (style == null || opening.style == style)) found.add(opening);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Opening " + field.getName() + " cannot be read", e);
            }
        }
        if (sorted) found.sort(null);
        return found;
    }

    /** The opening's moves in the game's notation, separated by spaces. */
    public String moves() {
        return moves;
    }

    /** Openings sort by name, ignoring case. */
    @Override
    public int compareTo(Opening other) {
        int byName = String.CASE_INSENSITIVE_ORDER.compare(name, other.name);
        return byName != 0 ? byName : name.compareTo(other.name);
    }

    @Override
    public String toString() {
        return name;
    }
}

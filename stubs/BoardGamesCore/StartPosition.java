// Stand-in for the game core's StartPosition: a position a new game can start from, with the event it names
package BoardGamesCore;

import java.util.ArrayList;
import java.util.List;

/** A start is an opening of the game type, or the game's usual start when there is none of the kind. */
public class StartPosition {
    private final Opening opening;

    public StartPosition(Opening opening) {
        this.opening = opening;
    }

    /** The starts of the kind that the class declares, sorted by name if asked; never empty. */
    public static List<StartPosition> findAll(LabelStyle style, boolean sorted, Class<?> container) {
        List<StartPosition> starts = new ArrayList<>();
        for (Opening opening : Opening.enumerate(style, sorted, container)) starts.add(new StartPosition(opening));
        if (starts.isEmpty()) starts.add(new StartPosition(null));
        return starts;
    }

    /** The event a game from this start is filed under: the opening's name, or nothing. */
    public String getEvent() {
        return opening == null ? "" : opening.toString();
    }

    /** The site of a game played here: this computer's program. */
    public String getSite() {
        return "";
    }
}

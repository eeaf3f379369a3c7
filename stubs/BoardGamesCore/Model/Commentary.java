// Stand-in for the game core's Commentary: the results known for positions (from opening books and games)
package BoardGamesCore.Model;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.Position.Position;

import java.util.HashMap;
import java.util.Map;

public class Commentary {
    private final Map<String, Colour> results = new HashMap<>();

    public void put(Position<?, ?, ?> position, Colour result) {
        results.put(position.getKey(false), result);
    }

    /** The result known for a position, or null. */
    public Colour getValue(Position<?, ?, ?> position) {
        return position == null ? null : results.get(position.getKey(false));
    }
}

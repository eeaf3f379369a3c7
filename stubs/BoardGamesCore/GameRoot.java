// Stand-in for the game core's GameRoot: the names under which the games of a library are filed
package BoardGamesCore;

import java.util.ArrayList;
import java.util.List;

/** The keys are numbered from 1 in the order they were added; a number gives its key back. */
public class GameRoot implements LabelSource {
    private final List<String> keys = new ArrayList<>();

    public GameRoot(List<String> keys) {
        this.keys.addAll(keys);
    }

    public List<String> keys() {
        return List.copyOf(keys);
    }

    @Override
    public String getLabel(long number) {
        return number >= 1 && number <= keys.size() ? keys.get((int) number - 1) : null;
    }
}

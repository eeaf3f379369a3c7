// Stand-in for the toolkit's GameToolbar: the game window's toolbar, with its captions in the user's language
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Map;
import java.util.Objects;

/** The toolbar takes its captions from the wording it is made with; an empty toolbar has none. */
public class GameToolbar extends Widget {
    private static final GameToolbar EMPTY = new GameToolbar(Map.of());

    private final Map<String, String> wording;

    private GameToolbar(Map<String, String> wording) {
        super("gameToolbar", "");
        this.wording = Map.copyOf(wording);
    }

    /** A toolbar whose captions are looked up by key in {@code wording}. */
    public static GameToolbar create(Map<String, String> wording) {
        return new GameToolbar(Objects.requireNonNull(wording, "wording"));
    }

    public static GameToolbar empty() {
        return EMPTY;
    }

    /** The caption for a key, or the key itself when the wording has none. */
    public String caption(String key) {
        return wording.getOrDefault(key, key);
    }

    public boolean isEmpty() {
        return wording.isEmpty();
    }
}

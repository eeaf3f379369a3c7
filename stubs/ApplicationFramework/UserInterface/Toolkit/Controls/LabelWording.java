// Stand-in for the toolkit's LabelWording: the words of the program's language that a label's texts follow, by key
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Map;
import java.util.Objects;

/** The texts of the language by their key; a key without a text reads as itself. */
public final class LabelWording {
    private final Map<String, String> words;

    private LabelWording(Map<String, String> words) {
        this.words = Map.copyOf(words);
    }

    public static LabelWording of(Map<String, String> words) {
        return new LabelWording(Objects.requireNonNull(words, "words"));
    }

    /** The text for {@code key}, or the key itself where the language has none. */
    public String word(String key) {
        return words.getOrDefault(key, key);
    }

    @Override
    public String toString() {
        return "LabelWording[" + words.size() + " words]";
    }
}

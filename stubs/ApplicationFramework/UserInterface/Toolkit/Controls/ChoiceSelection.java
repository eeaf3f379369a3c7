// Stand-in for the toolkit's ChoiceSelection: the key of the chosen option, or no choice
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public final class ChoiceSelection {
    private static final ChoiceSelection NONE = new ChoiceSelection(null);

    private final Object key;

    private ChoiceSelection(Object key) {
        this.key = key;
    }

    public static ChoiceSelection none() {
        return NONE;
    }

    public static ChoiceSelection of(Object key) {
        return new ChoiceSelection(Objects.requireNonNull(key, "key"));
    }

    public boolean isEmpty() {
        return key == null;
    }

    /** Whether an option is chosen. */
    public boolean isPresent() {
        return key != null;
    }

    /** The chosen key, typed as the caller's key type; null when nothing is chosen. */
    @SuppressWarnings("unchecked")
    public <K> K key() {
        return (K) key;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChoiceSelection selection && Objects.equals(selection.key, key);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key);
    }

    @Override
    public String toString() {
        return key == null ? "ChoiceSelection[none]" : "ChoiceSelection[" + key + "]";
    }
}

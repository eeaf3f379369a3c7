package BoardGames.UserInterface.shortcuts;

import java.util.Objects;

/**
 * One command the user can bind a key to: its name, the label shown for it, and the chord bound
 * to it in canonical form (null when unbound).
 */
public final class Shortcut {
    private final String name;
    private final String label;
    private final String chord;

    public Shortcut(String name, String label, String chord) {
        this.name = Objects.requireNonNull(name, "name");
        this.label = Objects.requireNonNull(label, "label");
        this.chord = chord;
    }

    /** The command's name. */
    public String getName() {
        return name;
    }

    /** The name shown for the command. */
    public String getLabel() {
        return label;
    }

    /** The bound chord in canonical form, or null when the command has none. */
    public String getChord() {
        return chord;
    }

    /** The same as {@link #getChord()}. */
    public String getBinding() {
        return getChord();
    }
}

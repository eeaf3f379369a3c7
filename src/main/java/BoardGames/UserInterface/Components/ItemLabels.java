package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * The localized texts of one toolbar button: its label (with the shortcut hint) and the running
 * text of a two-state item, or {@code null} when it has none.
 */
public record ItemLabels(ToolbarItemId id, String text, String alternateText) {

    public ItemLabels {
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(text, "text");
    }

    public ToolbarItemId getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    /** The running text, or {@code null} when the item has none. */
    public String getAlternateText() {
        return alternateText;
    }
}

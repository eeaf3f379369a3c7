package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * A full snapshot of what the toolbar shows: its items' content, its pictures, and the
 * game-organizer control's checked state and label (an empty label shows the checked state).
 */
public record ControlLayout(ToolbarContent content, ToolbarImages images, boolean checked,
        String label) {

    public ControlLayout {
        Objects.requireNonNull(content, "content");
        Objects.requireNonNull(images, "images");
        Objects.requireNonNull(label, "label");
    }
}

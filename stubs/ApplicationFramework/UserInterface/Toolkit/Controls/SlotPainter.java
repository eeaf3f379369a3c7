// Stand-in for the toolkit's SlotPainter: a renderer that paints one slot of a control
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record SlotPainter(StyleValue<?> slot, Object renderer) {
    public SlotPainter {
        Objects.requireNonNull(slot, "slot");
        Objects.requireNonNull(renderer, "renderer");
    }
}

// Stand-in for the toolkit's PointerEvent: a pointer press or move at a point, with the modifier keys held
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record PointerEvent(int x, int y, Modifiers modifiers) {
    public PointerEvent {
        Objects.requireNonNull(modifiers, "modifiers");
    }

    public Modifiers getModifiers() {
        return modifiers;
    }
}

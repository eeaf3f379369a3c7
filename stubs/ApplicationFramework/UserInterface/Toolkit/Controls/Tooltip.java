// Stand-in for the toolkit's Tooltip: the text shown while the pointer rests on a control
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record Tooltip(String text) {
    public Tooltip {
        Objects.requireNonNull(text, "text");
    }

    public static Tooltip of(String text) {
        return new Tooltip(text);
    }
}

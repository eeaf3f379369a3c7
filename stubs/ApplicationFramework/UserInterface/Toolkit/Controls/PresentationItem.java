// Stand-in for the toolkit's PresentationItem: one control of a presentation, with how it sits and sizes
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record PresentationItem(Control control, ItemAlignment alignment, ItemSizing sizing) {
    public PresentationItem {
        Objects.requireNonNull(control, "control");
        Objects.requireNonNull(alignment, "alignment");
        Objects.requireNonNull(sizing, "sizing");
    }
}

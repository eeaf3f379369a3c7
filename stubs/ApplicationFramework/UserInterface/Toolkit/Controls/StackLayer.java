// Stand-in for the toolkit's StackLayer: a child of a stack panel, with how it sits and its inset
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record StackLayer(Control content, StackAlignment alignment, int inset) {
    public StackLayer {
        Objects.requireNonNull(content, "content");
        Objects.requireNonNull(alignment, "alignment");
    }
}

// Stand-in for the toolkit's FrameStyle: whether a frame is drawn, and with what emphasis
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record FrameStyle(boolean visible, Emphasis emphasis) {
    public FrameStyle {
        Objects.requireNonNull(emphasis, "emphasis");
    }
}

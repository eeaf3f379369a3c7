// Stand-in for the toolkit's WrappedText: a text broken into lines to fit a width, and the height they take
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextLines;

import java.util.Objects;

public record WrappedText(TextLines lines, int height) {
    public WrappedText {
        Objects.requireNonNull(lines, "lines");
    }
}

// Stand-in for the toolkit's TruncatedText: a text cut to fit a width, and the width it then takes
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun;

import java.util.Objects;

public record TruncatedText(TextRun text, int width, boolean truncated) {
    public TruncatedText {
        Objects.requireNonNull(text, "text");
    }
}

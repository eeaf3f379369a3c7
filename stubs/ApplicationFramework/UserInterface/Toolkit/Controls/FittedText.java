// Stand-in for the toolkit's FittedText: a text cut to fit a width, and the width it takes
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record FittedText(String text, int width) {
    public FittedText {
        Objects.requireNonNull(text, "text");
    }
}

// Stand-in for the toolkit's ItemText: the text an item (of a pager, a list) shows
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record ItemText(String text) {
    public ItemText {
        Objects.requireNonNull(text, "text");
    }

    @Override
    public String toString() {
        return text;
    }
}

// Stand-in for the toolkit's CardStyle: whether a card is framed, and whether it is shown
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record CardStyle(boolean framed, Visibility visibility) {
    public CardStyle {
        Objects.requireNonNull(visibility, "visibility");
    }
}

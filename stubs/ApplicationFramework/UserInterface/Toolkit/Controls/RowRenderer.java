// Stand-in for the toolkit's RowRenderer: the skin that draws the rows of a given role in a list
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record RowRenderer(Object role, Object skin) {
    public RowRenderer {
        Objects.requireNonNull(role, "role");
        Objects.requireNonNull(skin, "skin");
    }
}

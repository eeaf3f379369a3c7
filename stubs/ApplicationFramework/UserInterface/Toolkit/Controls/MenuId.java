// Stand-in for the toolkit's MenuId: the identity of a context menu
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record MenuId(String name) {
    public MenuId {
        Objects.requireNonNull(name, "name");
    }
}

// Stand-in for the toolkit's StyleClass: a named style class the theme styles a popup or control by
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record StyleClass(String name) {
    public StyleClass {
        Objects.requireNonNull(name, "name");
    }
}

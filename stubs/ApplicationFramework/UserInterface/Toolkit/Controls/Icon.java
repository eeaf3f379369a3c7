// Stand-in for the toolkit's Icon: a small named image a cell or control shows
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record Icon(String name) {
    public Icon {
        Objects.requireNonNull(name, "name");
    }
}

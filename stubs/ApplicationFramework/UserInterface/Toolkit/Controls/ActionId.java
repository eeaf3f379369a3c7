// Stand-in for the toolkit's ActionId: the name an action is known by
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record ActionId(String name) {
    public ActionId {
        Objects.requireNonNull(name, "name");
    }

    @Override
    public String toString() {
        return name;
    }
}

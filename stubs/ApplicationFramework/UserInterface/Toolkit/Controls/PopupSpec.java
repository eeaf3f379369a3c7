// Stand-in for the toolkit's PopupSpec: the identity of the popup a choice selector opens
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record PopupSpec(String name) {
    public PopupSpec {
        Objects.requireNonNull(name, "name");
    }
}

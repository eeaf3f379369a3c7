// Stand-in for the toolkit's ElementOptions: whether an element is enabled, and how it behaves
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record ElementOptions(boolean enabled, ElementBehavior behavior) {
    public ElementOptions {
        Objects.requireNonNull(behavior, "behavior");
    }
}

// Stand-in for the toolkit's ActionKey: the name a control action is known by
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record ActionKey(String value) {
    public ActionKey {
        Objects.requireNonNull(value, "value");
    }

    @Override
    public String toString() {
        return value;
    }
}

// Stand-in for the toolkit's ButtonId: the name a button is known by
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record ButtonId(String value) {
    public ButtonId {
        Objects.requireNonNull(value, "value");
    }

    @Override
    public String toString() {
        return value;
    }
}

// Stand-in for the toolkit's ControlName: the name a control is registered under
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record ControlName(String value) {
    public ControlName {
        Objects.requireNonNull(value, "value");
    }

    @Override
    public String toString() {
        return value;
    }
}

// Stand-in for the toolkit's CommandId: the name a command is known by
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record CommandId(String value) {
    public CommandId {
        Objects.requireNonNull(value, "value");
    }

    @Override
    public String toString() {
        return value;
    }
}

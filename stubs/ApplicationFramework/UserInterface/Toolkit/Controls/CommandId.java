// Stand-in for the toolkit's CommandId: the name a command is known by
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record CommandId(String name) {
    public CommandId {
        Objects.requireNonNull(name, "name");
    }

    @Override
    public String toString() {
        return name;
    }
}

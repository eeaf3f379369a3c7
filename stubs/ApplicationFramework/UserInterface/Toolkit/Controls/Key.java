// Stand-in for the toolkit's Key: a keyboard key by its name ("F", "F3", "DELETE", "ESCAPE")
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Locale;
import java.util.Objects;

public class Key {
    private final String name;

    public Key(String name) {
        this.name = Objects.requireNonNull(name, "name").toUpperCase(Locale.ROOT);
    }

    public String name() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Key key && key.name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}

// Stand-in for the toolkit's ControlType: the registered name and class of a kind of control
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class ControlType<T> {
    private final String name;
    private final Class<T> controlClass;

    public ControlType(String name, Class<T> controlClass) {
        this.name = Objects.requireNonNull(name, "name");
        this.controlClass = Objects.requireNonNull(controlClass, "controlClass");
    }

    public String name() {
        return name;
    }

    public Class<T> controlClass() {
        return controlClass;
    }

    @Override
    public String toString() {
        return name;
    }
}

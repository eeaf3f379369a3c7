// Stand-in for the toolkit's ControlKind: the registered name and class of a kind of control
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public final class ControlKind<T> {
    public static final ControlKind<Control> DEFAULT = new ControlKind<>("default", Control.class);
    public static final ControlKind<Control> STATIC = new ControlKind<>("static", Control.class);
    public static final ControlKind<Control> BUTTON = new ControlKind<>("button", Control.class);

    private final String name;
    private final Class<T> controlClass;

    public ControlKind(String name, Class<T> controlClass) {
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

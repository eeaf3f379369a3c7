// Stand-in for the toolkit's ControlKind: the registered name and class of a kind of control, with the standard kinds
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class ControlKind<T> extends ControlType<T> {
    public static final ControlKind<Control> DEFAULT = new ControlKind<>("default", Control.class);
    public static final ControlKind<Control> STATIC = new ControlKind<>("static", Control.class);
    public static final ControlKind<Control> BUTTON = new ControlKind<>("button", Control.class);

    public ControlKind(String name, Class<T> controlClass) {
        super(name, controlClass);
    }
}

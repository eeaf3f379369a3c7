// Stand-in for the toolkit's ControlSpec: the type and renderer controls of one kind are made with
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlSpec<T> extends ControlFactory<T> {
    public ControlSpec(Object type, Object renderer) {
        super(type, renderer);
    }
}

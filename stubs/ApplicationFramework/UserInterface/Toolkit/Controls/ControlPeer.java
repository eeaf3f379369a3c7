// Stand-in for the toolkit's ControlPeer: the kind and renderer a control draws itself through
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlPeer<T> extends ControlFactory<T> implements ValueControl {
    public ControlPeer(Object kind, Object renderer) {
        super(kind, renderer);
    }
}

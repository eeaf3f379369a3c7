// Stand-in for the toolkit's action control base
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control that runs an action when activated. */
public abstract class ActionControl extends Widget {

    protected ActionControl(Object identity, String name, Object kind) {
        super(identity, name, kind);
    }
}

// Stand-in for the toolkit's ManagedControl: a control that a panel owns and hands to the window as one of its views
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control owned by a panel; the window lists it among the panel's open views. */
public abstract class ManagedControl extends Widget {

    protected ManagedControl(Object identity, String name) {
        super(identity, name);
    }
}

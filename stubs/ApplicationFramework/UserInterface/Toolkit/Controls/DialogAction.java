// Stand-in for the toolkit's DialogAction: an action a dialog offers (closing, cancelling), known by its id
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface DialogAction {
    ActionId id();

    /** Runs the action, as its button or key does. */
    void perform();
}

// Stand-in for the toolkit's model action
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A staged change whose work is applyReading(). */
public abstract class ModelAction extends PendingChange {

    protected ModelAction() {
    }

    /** The change's work; subclasses return what it did. */
    protected Object applyReading() {
        return null;
    }

    /** Whether the model already holds the value, so there is nothing to apply. */
    protected boolean isUnchanged() {
        return false;
    }

    @Override
    boolean tkReady() {
        return !isUnchanged();
    }

    @Override
    Object tkApply() {
        return applyReading();
    }
}

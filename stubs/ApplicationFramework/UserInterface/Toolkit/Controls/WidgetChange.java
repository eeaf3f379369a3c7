// Stand-in for the toolkit's widget change
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A staged change whose work is apply(). */
public abstract class WidgetChange extends PendingChange {

    protected WidgetChange() {
    }

    /** The change's work; subclasses return what it did. */
    protected Object apply() {
        return null;
    }

    @Override
    Object tkApply() {
        return apply();
    }
}

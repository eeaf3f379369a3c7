// Stand-in for the toolkit's frame binding (a change computed each frame)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A staged change whose work is computeChange(). */
public abstract class FrameBinding extends PendingChange {

    protected FrameBinding() {
    }

    /** The change's work; subclasses return what it did. */
    protected Object computeChange() {
        return null;
    }

    /** Whether the change applies at once rather than on the next frame. */
    protected boolean isImmediate() {
        return true;
    }

    @Override
    Object tkApply() {
        return computeChange();
    }
}

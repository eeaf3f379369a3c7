// Stand-in for the toolkit's element
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A lightweight control built with a key, a name and its options. */
public abstract class Element extends UiNode {

    protected Element() {
        super();
    }

    protected Element(Object identity) {
        super(identity);
    }

    protected Element(Object identity, String name) {
        super(identity, name);
    }

    protected Element(Object identity, String name, Object kind) {
        super(identity, name, kind);
    }

    protected Element(Object identity, String name, Object kind, Object style) {
        super(identity, name, kind, style);
    }

    /** Stops what the element runs, such as an animation. */
    protected void stopRunning() {
        invalidate();
    }

    /** The element's label: its text. */
    protected String getLabel() {
        return getAccessibleName();
    }

    /** Stops the element's frame ticks (an element's stopRunning hook may call it). */
    public void stopTicking() {
        stopAnimation();
    }

    /** Starts the element's frame ticks again. */
    public void startTicking() {
        startAnimation();
    }
}

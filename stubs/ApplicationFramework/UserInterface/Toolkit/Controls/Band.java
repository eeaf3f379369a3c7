// Stand-in for the toolkit's band (a full-width strip around one child)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A full-width strip around one child. */
public abstract class Band extends Widget {

    protected Band(Object identity, String name, Control content) {
        super(identity, name);
        if (content != null) {
            addChild(content);
        }
    }

    /** The bounds the content is laid out in. */
    protected ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds getContentBounds() {
        return contentBounds();
    }
}

// Stand-in for the toolkit's content wrapper
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control wrapping one content child. */
public abstract class ContentWrapper extends Widget {

    protected ContentWrapper(Object identity, Control content) {
        super(identity, null);
        if (content != null) {
            addChild(content);
        }
    }
}

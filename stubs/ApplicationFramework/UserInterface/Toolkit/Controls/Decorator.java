// Stand-in for the toolkit's decorator (a control drawn around one child)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control drawn around one child. */
public abstract class Decorator extends Widget {

    protected Decorator(Object identity, Control content) {
        super(identity, null);
        if (content != null) {
            addChild(content);
        }
    }
}

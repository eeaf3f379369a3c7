// Stand-in for the toolkit's single child control
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control with exactly one child. */
public abstract class SingleChildControl extends Widget {

    protected SingleChildControl(Object identity, Control content) {
        super(identity, null);
        if (content != null) {
            addChild(content);
        }
    }
}

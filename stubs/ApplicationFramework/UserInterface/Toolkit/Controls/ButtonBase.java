// Stand-in for the toolkit's button base
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A focusable control that is activated by a click or the space key. */
public abstract class ButtonBase extends Widget {

    protected ButtonBase(Object identity, String name, Object kind) {
        super(identity, name, kind);
    }

    @Override
    protected boolean isFocusable() {
        return true;
    }
}

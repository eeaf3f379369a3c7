// Stand-in for the toolkit's interactive control
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control that takes pointer and key input. */
public abstract class InteractiveControl extends Widget {

    protected InteractiveControl(Object identity, String name, Object kind, Object style) {
        super(identity, name, kind, style);
    }

    protected InputResult onPointerActivate(InputContext context, InputEvent source) {
        return null;
    }

    protected InputResult onPointerRelease(InputContext context, InputEvent source) {
        return null;
    }

    protected InputResult onInput(InputEvent input) {
        return null;
    }
}

// Stand-in for the toolkit's key context: what a key pass hands a control
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** What a key pass hands a control: the control with the focus and the modifiers held. */
public class KeyContext {

    private final Control focusOwner;
    private final KeyModifiers modifiers;

    public KeyContext(Control focusOwner, KeyModifiers modifiers) {
        this.focusOwner = focusOwner;
        this.modifiers = modifiers == null ? KeyModifiers.none() : modifiers;
    }

    /** The control with the keyboard focus, or null. */
    public Control focusOwner() {
        return focusOwner;
    }

    /** The modifier keys held with the key. */
    public KeyModifiers modifiers() {
        return modifiers;
    }
}

// Stand-in for the toolkit's InputEvent: a pointer or key event as a control gets it, with its modifier keys
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record InputEvent(int x, int y, KeyModifiers modifiers) {
    public InputEvent {
        modifiers = modifiers == null ? KeyModifiers.none() : modifiers;
    }

    public boolean isControlDown() {
        return modifiers.control();
    }

    public boolean isAltDown() {
        return modifiers.alt();
    }

    public boolean isMetaDown() {
        return modifiers.meta();
    }
}

// Stand-in for the toolkit's Modifiers: the modifier keys held during an input event
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record Modifiers(boolean shift, boolean control, boolean alt) {
    public boolean isShiftDown() {
        return shift;
    }

    public boolean isControlDown() {
        return control;
    }

    public boolean isAltDown() {
        return alt;
    }

    /** Whether the alternate modifier (Alt, Option on a Mac) is held. */
    public boolean isAlternate() {
        return alt;
    }
}

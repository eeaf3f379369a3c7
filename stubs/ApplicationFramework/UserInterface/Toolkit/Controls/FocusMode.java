// Stand-in for the toolkit's FocusMode: whether a control takes the keyboard focus
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum FocusMode {
    DEFAULT, NONE;

    public boolean isFocusable() {
        return this == DEFAULT;
    }
}

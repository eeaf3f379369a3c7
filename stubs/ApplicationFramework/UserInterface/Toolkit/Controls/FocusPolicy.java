// Stand-in for the toolkit's FocusPolicy: how a control takes the keyboard focus
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum FocusPolicy {
    NONE
}

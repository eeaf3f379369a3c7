// Stand-in for the toolkit's ButtonAppearance: the look of a button
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum ButtonAppearance {
    STANDARD, PRIMARY, MUTED
}

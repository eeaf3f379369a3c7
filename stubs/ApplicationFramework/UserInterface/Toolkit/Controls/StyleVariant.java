// Stand-in for the toolkit's StyleVariant: a variant of a control's style
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum StyleVariant {
    NONE
}

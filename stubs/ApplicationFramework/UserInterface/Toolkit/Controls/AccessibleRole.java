// Stand-in for the toolkit's AccessibleRole: the role a control has for assistive tools
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum AccessibleRole {
    BUTTON
}

// Stand-in for the toolkit's ControlVariant: the style variant of a control
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum ControlVariant {
    DEFAULT
}

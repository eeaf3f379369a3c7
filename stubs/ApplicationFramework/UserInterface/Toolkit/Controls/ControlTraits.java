// Stand-in for the toolkit's ControlTraits: the traits a control is made with
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum ControlTraits {
    DEFAULT
}

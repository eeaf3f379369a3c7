// Stand-in for the toolkit's ControlFamily: the colour family a control is drawn in
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum ControlFamily {
    NEUTRAL
}

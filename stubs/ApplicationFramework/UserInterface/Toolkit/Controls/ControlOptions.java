// Stand-in for the toolkit's ControlOptions: the options a control is made with
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum ControlOptions {
    DEFAULT
}

// Stand-in for the toolkit's ToggleState: the state of a toggle
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum ToggleState {
    OFF,
    ON
}

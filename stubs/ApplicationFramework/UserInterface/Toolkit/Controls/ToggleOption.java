// Stand-in for the toolkit's ToggleOption
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum ToggleOption {
}

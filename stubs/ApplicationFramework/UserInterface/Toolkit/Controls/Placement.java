// Stand-in for the toolkit's Placement: where a popup or pill sits beside its owner
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum Placement {
    DEFAULT
}

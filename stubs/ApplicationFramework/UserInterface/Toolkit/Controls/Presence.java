// Stand-in for the toolkit's Presence: whether a control is part of its parent's layout
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum Presence {
    PRESENT,
    ABSENT
}

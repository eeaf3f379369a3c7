// Stand-in for the toolkit's Direction: the direction of a step through a set (the ALT steps come from the alternative keys)
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum Direction {
    PREVIOUS, PREVIOUS_ALT, NEXT, NEXT_ALT
}

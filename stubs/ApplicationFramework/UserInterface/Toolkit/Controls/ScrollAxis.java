// Stand-in for the toolkit's ScrollAxis: the direction a scrolling container scrolls
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum ScrollAxis {
    VERTICAL
}

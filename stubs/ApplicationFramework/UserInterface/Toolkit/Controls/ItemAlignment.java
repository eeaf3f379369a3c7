// Stand-in for the toolkit's ItemAlignment: where an item in a strip sits
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum ItemAlignment {
    CENTRE
}

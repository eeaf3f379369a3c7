// Stand-in for the toolkit's ScrollBarPolicy: when a scrolling container shows its scroll bar
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum ScrollBarPolicy {
    AS_NEEDED
}

// Stand-in for the toolkit's ScrollPolicy: when a scrolling container shows its scroll bar
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum ScrollPolicy {
    /** Scrolls up and down, with a bar whenever it scrolls. */
    VERTICAL,
    /** Shows a bar only while the content is larger than the view. */
    AS_NEEDED
}

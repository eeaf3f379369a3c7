// Stand-in for the toolkit's DividerEvent: tells a listener where the divider of a split pane was moved to
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** {@code position} is the divider's distance in pixels from the pane's left (or top) edge. */
public record DividerEvent(Object source, int position) {
}

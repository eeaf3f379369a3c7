// Stand-in for the virtual controls' ViewportEvent: which rows a virtual view shows after it scrolled or resized
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public record ViewportEvent(long firstRow, int rowCount) {
}

// Stand-in for the virtual controls' ViewportIntent: the user asks a view to show a turn (a page of rows)
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public record ViewportIntent(long turn) {
}

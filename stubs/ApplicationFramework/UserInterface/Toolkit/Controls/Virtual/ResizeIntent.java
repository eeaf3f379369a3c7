// Stand-in for the virtual controls' ResizeIntent: the user drags a virtual view's edge to a new size
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public record ResizeIntent(int width, int height) {
}

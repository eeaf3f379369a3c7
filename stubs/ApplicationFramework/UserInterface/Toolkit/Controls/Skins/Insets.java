// Stand-in for the skins' Insets: the padding a skin keeps inside a control's edges
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public record Insets(int top, int left, int bottom, int right) {
    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public int getBottom() {
        return bottom;
    }

    public int getRight() {
        return right;
    }
}

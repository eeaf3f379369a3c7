// Stand-in for the toolkit's FocusRoot: the control a focus traversal runs within
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record FocusRoot(Control root) {
    public FocusRoot {
        java.util.Objects.requireNonNull(root, "root");
    }
}

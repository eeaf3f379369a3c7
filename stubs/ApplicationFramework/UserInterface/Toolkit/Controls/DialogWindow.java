// Stand-in for the toolkit's DialogWindow: what a dialog window offers its content, and its size limits
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface DialogWindow extends WindowContent {
    /** The window's current minimum and maximum sizes. */
    SizeLimits sizing();

    void setSizeLimits(SizeLimits limits);
}

// Stand-in for the toolkit's DialogContent: the content a dialog shows, and the host its changes are batched through
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface DialogContent {
    UiHost host();
}

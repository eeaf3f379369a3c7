// Stand-in for the toolkit's PanelContent: the content of a panel, its lifecycle and the host that shows it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface PanelContent {
    ContentLifecycle getLifecycle();

    UiHost getHost();
}

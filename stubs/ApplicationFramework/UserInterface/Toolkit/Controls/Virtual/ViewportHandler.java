// Stand-in for the virtual controls' ViewportHandler: hears that a virtual view shows other rows
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface ViewportHandler {
    void viewportChanged(ViewportEvent event);
}

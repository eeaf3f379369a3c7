// Stand-in for VirtualSelection: the selection of a virtual view as it hears the view show other rows
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** The selection of a virtual view as it hears the view show other rows; it hands each event on to the handler it was made with. */
public class VirtualSelection implements ViewportHandler {
    private final ViewportHandler handler;

    /** One that ignores the events. */
    public VirtualSelection() {
        this(event -> { });
    }

    public VirtualSelection(ViewportHandler handler) {
        this.handler = java.util.Objects.requireNonNull(handler, "handler");
    }

    @Override
    public void viewportChanged(ViewportEvent event) {
        handler.viewportChanged(event);
    }
}

// Stand-in for VirtualHeader: the header of a virtual view as it hears the selection of its rows change
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** The header of a virtual view as it hears the selection of its rows change; it hands each event on to the handler it was made with. */
public class VirtualHeader implements SelectionHandler {
    private final SelectionHandler handler;

    /** One that ignores the events. */
    public VirtualHeader() {
        this(event -> { });
    }

    public VirtualHeader(SelectionHandler handler) {
        this.handler = java.util.Objects.requireNonNull(handler, "handler");
    }

    @Override
    public void selectionChanged(SelectionEvent event) {
        handler.selectionChanged(event);
    }
}

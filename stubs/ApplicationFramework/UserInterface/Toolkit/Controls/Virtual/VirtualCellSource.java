// Stand-in for VirtualCellSource: the cells of a virtual view as they hear a column get a new width
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** The cells of a virtual view as they hear a column get a new width; it hands each event on to the handler it was made with. */
public class VirtualCellSource implements WidthHandler {
    private final WidthHandler handler;

    /** One that ignores the events. */
    public VirtualCellSource() {
        this(event -> { });
    }

    public VirtualCellSource(WidthHandler handler) {
        this.handler = java.util.Objects.requireNonNull(handler, "handler");
    }

    @Override
    public void widthChanged(ColumnWidthChange event) {
        handler.widthChanged(event);
    }
}

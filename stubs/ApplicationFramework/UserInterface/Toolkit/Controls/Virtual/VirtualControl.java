// Stand-in for the virtual controls' VirtualControl: a chart control whose state arrives later and is submitted when ready
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Controls.Batch;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.Label;

/**
 * The control shows its state once {@link #markReady()} has been called; until then it paints
 * its placeholder.
 */
public class VirtualControl extends HorizontalChart {
    private boolean ready;
    private Object pending;
    private int padding;
    /** The renderer the builder was given; null when the chart paints its values itself. */
    ApplicationFramework.UserInterface.Toolkit.Controls.ControlRenderer<?> renderer;

    VirtualControl(Object key, String name, Object state) {
        super(key, name, state);
    }

    public static VirtualControlBuilder builder(Object key, String name, Object state) {
        return new VirtualControlBuilder(key, name, state);
    }

    void setPadding(int padding) {
        this.padding = padding;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void paint(ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext context) {
        if (renderer == null) {
            super.paint(context);
            return;
        }
        ((ApplicationFramework.UserInterface.Toolkit.Controls.ControlRenderer) renderer).paint(this,
                (ApplicationFramework.UserInterface.Toolkit.Controls.Canvas) context);
    }

    public boolean isReady() {
        return ready;
    }

    public void markReady() {
        ready = true;
        invalidate();
    }

    public void markReadyIn(Batch batch) {
        batch.add(this::markReady);
    }

    private long accepted;

    /**
     * Hands the control a new state, shown at once when it is ready; the ticket completes with the
     * number of states the control has accepted so far, this one included.
     */
    public ApplicationFramework.UserInterface.Toolkit.Core.Ticket<Long> submit(Object state) {
        this.pending = state;
        replaceSource(state);
        ApplicationFramework.UserInterface.Toolkit.Core.Ticket<Long> ticket = new ApplicationFramework.UserInterface.Toolkit.Core.Ticket<>();
        ticket.complete(++accepted);
        return ticket;
    }

    public void update(Batch batch, Object state) {
        batch.add(() -> submit(state));
    }

    public void setLabel(Batch batch, Label label) {
        batch.add(() -> setAccessibleName(label.plainText()));
    }

    public void setDescription(Batch batch, String description) {
        batch.add(() -> setDescription(description));
    }
}

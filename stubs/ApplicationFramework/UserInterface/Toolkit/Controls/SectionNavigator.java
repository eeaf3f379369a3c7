// Stand-in for the toolkit's SectionNavigator: a row of section labels, one of them selected
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public class SectionNavigator extends Row {
    private final List<SectionLabel> labels;
    private final List<Consumer<SectionSelectedEvent>> listeners = new ArrayList<>();
    private final boolean compact;
    private Object selectedKey;

    SectionNavigator(Object key, String title, List<SectionLabel> labels, Object selectedKey, boolean compact) {
        super(key, title, labels);
        this.labels = List.copyOf(labels);
        this.selectedKey = selectedKey;
        this.compact = compact;
    }

    public static SectionNavigatorBuilder create(Object key, String title, List<SectionLabel> labels, Object selectedKey) {
        return new SectionNavigatorBuilder(key, title, labels, selectedKey);
    }

    public Object getSelectedKey() {
        return selectedKey;
    }

    public boolean isCompact() {
        return compact;
    }

    /** Who hears of each section the user selects. */
    public void addSelectionListener(Consumer<SectionSelectedEvent> listener) {
        listeners.add(Objects.requireNonNull(listener, "listener"));
    }

    /** Adds the selection listener when the batch commits. */
    public void attachListener(Batch batch, Consumer<SectionSelectedEvent> listener) {
        Objects.requireNonNull(listener, "listener");
        batch.add(() -> addSelectionListener(listener));
    }

    /** Retitles the navigator when the batch commits. */
    public void setTitle(Batch batch, String title) {
        Objects.requireNonNull(title, "title");
        setName(batch, title);
    }

    /** Selects the section {@code key} when the batch commits. */
    public void select(Batch batch, Object key) {
        batch.add(() -> {
            selectedKey = key;
            invalidate();
        });
    }

    /** A press on a label selects its section, and the listeners hear of it. */
    @Override
    protected EventResult onPointerPress(int x, int y) {
        for (int i = 0; i < labels.size(); i++) {
            SectionLabel label = labels.get(i);
            if (label.contains(x, y) && isEnabled()) {
                selectedKey = label.getKey();
                invalidate();
                SectionSelectedEvent event = new SectionSelectedEvent(
                        selectedKey == null ? null : StandInKeys.semanticKey(selectedKey), i);
                for (Consumer<SectionSelectedEvent> listener : List.copyOf(listeners)) {
                    listener.accept(event);
                }
                return EventResult.HANDLED;
            }
        }
        return EventResult.IGNORED;
    }

    /** Underlines the selected section's label. */
    @Override
    protected void paint(PaintContext context) {
        for (SectionLabel label : labels) {
            if (StandInKeys.same(label.getKey(), selectedKey)) {
                Rect r = label.bounds();
                context.graphics().setColor(context.textColour(true));
                context.graphics().fillRect(r.x(), r.y() + r.height() - 2, r.width(), 2);
            }
        }
    }
}

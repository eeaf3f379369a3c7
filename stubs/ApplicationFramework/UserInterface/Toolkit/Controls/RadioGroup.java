// Stand-in for the toolkit's RadioGroup: a set of options of which exactly one is selected
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.NodeId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsKey;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RadioGroup extends Widget {
    private static final int MARK = 12;

    private final List<RadioOption> options = new ArrayList<>();
    private final List<RadioButton> buttons = new ArrayList<>();
    private final List<SelectionListener> listeners = new ArrayList<>();
    private final Control content;
    private SelectionListener selectionListener;
    private RadioChangeListener changeListener;
    private Object selectedKey;

    /** A group named {@code title} that draws {@code options} one per line, {@code selectedKey} selected. */
    public RadioGroup(Object key, String title, List<? extends RadioOption> options, Object selectedKey) {
        super(key, title, null);
        this.options.addAll(options);
        this.content = null;
        this.selectedKey = selectedKey;
    }

    /** A group of radio buttons (or options) laid out by {@code content}. */
    RadioGroup(Object key, String title, List<?> members, Object selectedKey, Control content) {
        super(key, title, null);
        for (Object member : members) {
            if (member instanceof RadioButton button) {
                buttons.add(button);
                button.join(this);
            } else {
                options.add((RadioOption) member);
            }
        }
        this.content = content;
        this.selectedKey = selectedKey;
        if (content != null) {
            addChild(content);
        }
    }

    public static RadioGroupBuilder builder(Object key, String title, List<?> members) {
        return new RadioGroupBuilder(key, title, members);
    }

    public Object getSelectedKey() {
        return selectedKey;
    }

    /** The key of the selected option, typed as the caller's key type (SemanticKey, NodeId...); null when none. */
    @SuppressWarnings("unchecked")
    public <K> K selectedKey() {
        return (K) selectedKey;
    }

    public NodeId getSelectedId() {
        return selectedKey == null ? null : StandInKeys.nodeId(selectedKey);
    }

    public SemanticsKey getSelection() {
        return selectedKey == null ? null : StandInKeys.semanticsKey(selectedKey);
    }

    /** Selects the option of {@code key} without telling the listeners. */
    public void select(Object key) {
        selectedKey = key;
        invalidate();
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public void addSelectionListener(SelectionListener listener) {
        listeners.add(Objects.requireNonNull(listener, "listener"));
    }

    public void setChangeListener(RadioChangeListener listener) {
        this.changeListener = listener;
    }

    boolean isSelected(Object key) {
        return StandInKeys.same(selectedKey, key);
    }

    /** Selects an option as the user does: the listeners hear of it when the selection changes. */
    void choose(Object key) {
        if (!isEnabled() || StandInKeys.same(selectedKey, key)) {
            return;
        }
        select(key);
        long index = indexOf(key);
        SelectionEvent event = new SelectionEvent(key, index);
        if (selectionListener != null) {
            selectionListener.selectionChanged(event);
        }
        for (SelectionListener listener : List.copyOf(listeners)) {
            listener.selectionChanged(event);
        }
        if (changeListener != null) {
            changeListener.radioChanged(new RadioChangeEvent(key));
        }
    }

    private long indexOf(Object key) {
        for (int i = 0; i < buttons.size(); i++) {
            if (StandInKeys.same(buttons.get(i).getKeyValue(), key)) {
                return i;
            }
        }
        for (int i = 0; i < options.size(); i++) {
            if (StandInKeys.same(options.get(i).getKey(), key)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        if (content != null) {
            return content.desiredSize(context, constraints);
        }
        int width = 0;
        for (RadioOption option : options) {
            width = Math.max(width, TextSupport.measure(option.getLabel()).width());
        }
        return constraints.constrain(width + MARK + 6L, (long) options.size() * TextSupport.lineHeight());
    }

    @Override
    protected void onLayout(LayoutContext context) {
        if (content != null) {
            content.layout(bounds(), context);
        }
    }

    /** Without content, the options are drawn one per line, the selected one with a filled mark. */
    @Override
    protected void paint(PaintContext context) {
        if (content != null) {
            return;
        }
        Graphics2D g = context.graphics();
        g.setFont(TextSupport.DEFAULT_FONT);
        Rect r = bounds();
        int line = TextSupport.lineHeight();
        for (int i = 0; i < options.size(); i++) {
            int top = r.y() + i * line;
            g.drawOval(r.x(), top + (line - MARK) / 2, MARK, MARK);
            if (isSelected(options.get(i).getKey())) {
                g.fillOval(r.x() + 3, top + (line - MARK) / 2 + 3, MARK - 6, MARK - 6);
            }
            TextSupport.draw(g, options.get(i).getLabel(), r.x() + MARK + 6, top);
        }
    }

    @Override
    protected EventResult onPointerPress(int x, int y) {
        if (content != null || options.isEmpty()) {
            return EventResult.IGNORED;
        }
        int index = (y - bounds().y()) / TextSupport.lineHeight();
        if (index < 0 || index >= options.size()) {
            return EventResult.IGNORED;
        }
        choose(options.get(index).getKey());
        return EventResult.HANDLED;
    }
}

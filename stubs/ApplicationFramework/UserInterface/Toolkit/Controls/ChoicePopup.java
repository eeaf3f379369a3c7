// Stand-in for the toolkit's ChoicePopup: a control that shows its selected option and lets the user choose another
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * A choice control: a list of options and at most one selected. A program selects with
 * {@link #select}; the user chooses (a click or the arrow keys step to the next enabled option),
 * which also tells the listeners. Drop-downs, combo boxes, choice fields and groups are choice
 * controls of this kind.
 */
public class ChoicePopup extends Element {
    public static final StyleValue<ChoicePopup> SKIN = new StyleValue<>("choice", ChoicePopup.class);

    private final Object popup;
    private final List<ChoiceOption> options = new ArrayList<>();
    private Object selectedKey;
    private String title;
    private final List<Consumer<ChoiceEvent>> listeners = new ArrayList<>();

    public ChoicePopup(Object key, String name, Object popup, List<? extends ChoiceOption> options, Object selected) {
        super(key, name, null);
        this.popup = popup;
        this.title = name;
        this.options.addAll(options);
        int index = indexOf(selected);
        this.selectedKey = index < 0 ? null : this.options.get(index).key();
        setStyleValue(SKIN);
    }

    protected ChoicePopup(Object key, String name, Object popup, List<? extends ChoiceOption> options) {
        this(key, name, popup, options, null);
    }

    /** A choice control made as its builder's settings say. */
    ChoicePopup(Settings settings) {
        this(settings.key, settings.name, settings.popup, settings.options, settings.selected);
        listeners.addAll(settings.listeners);
    }

    // ---- options and selection -------------------------------------------------------------

    public List<ChoiceOption> getOptions() {
        return List.copyOf(options);
    }

    /** The key of the popup list this control opens, or null. */
    public Object getPopup() {
        return popup;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(UpdateBatch batch, String replacement) {
        batch.add(() -> title = replacement);
    }

    /** Replaces the options; the selection stays if its key is still among them. */
    public void setOptions(List<? extends ChoiceOption> replacement) {
        options.clear();
        options.addAll(replacement);
        if (indexOf(selectedKey) < 0) {
            selectedKey = null;
        }
        invalidate();
    }

    public void setOptions(UpdateBatch batch, List<? extends ChoiceOption> replacement) {
        List<ChoiceOption> copy = List.copyOf(replacement);
        batch.add(() -> setOptions(copy));
    }

    /**
     * Selects the option with this key, as a program does: the listeners are not told. A key
     * that names none of the options clears the selection.
     */
    public void select(Object key) {
        int index = indexOf(key);
        selectedKey = index < 0 ? null : options.get(index).key();
        invalidate();
    }

    public void select(UpdateBatch batch, Object key) {
        batch.add(() -> select(key));
    }

    public void setSelected(Object key) {
        select(key);
    }

    public void setSelected(UpdateBatch batch, Object key) {
        select(batch, key);
    }

    public void setSelection(ChoiceSelection selection) {
        select(selection.key());
    }

    /** Chooses the option with this key, as the user does: the listeners are told. */
    public void choose(Object key) {
        int index = indexOf(key);
        if (index < 0 || !options.get(index).isEnabled() || !isEnabled()) {
            return;
        }
        Object chosen = options.get(index).key();
        boolean changed = !Objects.equals(selectedKey, chosen);
        selectedKey = chosen;
        invalidate();
        if (changed) {
            ChoiceEvent event = new ChoiceEvent(this, chosen);
            for (Consumer<ChoiceEvent> listener : List.copyOf(listeners)) {
                listener.accept(event);
            }
        }
    }

    /** Adds a listener that is told of every choice the user makes. */
    public void addChoiceListener(Consumer<ChoiceEvent> listener) {
        listeners.add(Objects.requireNonNull(listener, "listener"));
    }

    public boolean hasSelection() {
        return selectedKey != null;
    }

    public ChoiceSelection selection() {
        return selectedKey == null ? ChoiceSelection.none() : ChoiceSelection.of(selectedKey);
    }

    /** The selected key, typed as the caller's key type; null when nothing is selected. */
    @SuppressWarnings("unchecked")
    public <K> K getSelectedKey() {
        return (K) selectedKey;
    }

    public <K> K selectedKey() {
        return getSelectedKey();
    }

    public <K> K getSelected() {
        return getSelectedKey();
    }

    public <K> K getSelectedChoice() {
        return getSelectedKey();
    }

    public ChoiceOption getSelectedOption() {
        int index = indexOf(selectedKey);
        return index < 0 ? null : options.get(index);
    }

    public int getSelectedIndex() {
        return indexOf(selectedKey);
    }

    /** The index of the option with this key (or a key of another kind naming the same path), or -1. */
    int indexOf(Object key) {
        if (key == null) {
            return -1;
        }
        for (int i = 0; i < options.size(); i++) {
            if (Objects.equals(options.get(i).<Object>key(), key)) {
                return i;
            }
        }
        for (int i = 0; i < options.size(); i++) {
            if (String.valueOf(options.get(i).<Object>key()).equals(String.valueOf(key))) {
                return i;
            }
        }
        return -1;
    }

    /** Steps the choice by {@code step} options, skipping disabled ones, wrapping at the ends. */
    void step(int step) {
        int count = options.size();
        if (count == 0) {
            return;
        }
        int index = indexOf(selectedKey);
        for (int tried = 0; tried < count; tried++) {
            index = Math.floorMod(index + step, count);
            if (options.get(index).isEnabled()) {
                choose(options.get(index).key());
                return;
            }
        }
    }

    // ---- input, measure and paint ------------------------------------------------------------

    @Override
    void tkActivate() {
        step(1);
    }

    @Override
    protected boolean isFocusable() {
        return true;
    }

    @Override
    protected KeyResult onKeyPressed(KeyContext context, KeyInput input) {
        String key = input.key().name();
        if (key.equals("DOWN") || key.equals("RIGHT")) {
            step(1);
            return KeyResult.consumed();
        }
        if (key.equals("UP") || key.equals("LEFT")) {
            step(-1);
            return KeyResult.consumed();
        }
        return KeyResult.ignored();
    }

    private static final int ARROW = 16;

    /** As wide as the widest option plus the arrow, one line high. */
    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        FontMetrics metrics = context.graphics().getFontMetrics();
        int width = 0;
        for (ChoiceOption option : options) {
            width = Math.max(width, metrics.stringWidth(option.label()));
        }
        return constraints.constrain(width + ARROW + 12, metrics.getHeight() + 8);
    }

    /** A framed box with the selected option's label and an arrow at the right. */
    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        g.setColor(context.ground());
        g.fillRect(bounds().x(), bounds().y(), bounds().width() - 1, bounds().height() - 1);
        g.setColor(isFocused() ? new Color(0x3D6FB6) : context.frame());
        g.drawRect(bounds().x(), bounds().y(), bounds().width() - 1, bounds().height() - 1);
        ChoiceOption selected = getSelectedOption();
        Label.drawText(g, selected == null ? "" : selected.label(), bounds().x() + 6, bounds().y(),
                Math.max(0, bounds().width() - ARROW - 8), bounds().height(), context.textColour(isEnabled()));
        int cx = bounds().x() + bounds().width() - ARROW / 2 - 4;
        int cy = bounds().y() + bounds().height() / 2;
        g.fillPolygon(new int[] {cx - 4, cx + 4, cx}, new int[] {cy - 2, cy - 2, cy + 3}, 3);
    }

    /** What the builders of choice controls set: key, label, popup, options, first selection and listeners. */
    abstract static class Settings {
        final Object key;
        final String name;
        final Object popup;
        final List<ChoiceOption> options;
        Object selected;
        final List<Consumer<ChoiceEvent>> listeners = new ArrayList<>();

        Settings(Object key, String name, Object popup, List<? extends ChoiceOption> options) {
            this.key = key;
            this.name = name;
            this.popup = popup;
            this.options = List.copyOf(options);
        }
    }
}

// Stand-in for the toolkit's ChoiceGroup: a group of options shown together, one of them selected, like radio buttons
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.List;
import java.util.Objects;

/**
 * All options shown one under the other (or in the columns of a layout grid), each with a round
 * mark that is filled for the selected one. Clicking an option chooses it.
 */
public class ChoiceGroup extends ChoicePopup {
    private static final int MARK = 12;
    private static final int GAP = 6;

    private final int columns;
    private ChoiceGroupListener groupListener;

    public ChoiceGroup(Object key, String title, List<? extends ChoiceOption> options, Object selected) {
        this(key, title, options, selected, 1);
    }

    private ChoiceGroup(Object key, String title, List<? extends ChoiceOption> options, Object selected, int columns) {
        super(key, title, null, options, selected);
        this.columns = Math.max(1, columns);
        addChoiceListener(event -> {
            if (groupListener != null) {
                groupListener.selectionChanged(this, event.selection());
            }
        });
    }

    ChoiceGroup(ChoiceGroupBuilder builder) {
        this(builder.key, builder.title, builder.options, builder.selected, 1);
        if (builder.layout != null) {
            setChildren(List.of(builder.layout));
        }
    }

    public static ChoiceGroup of(Object key, String title, List<? extends ChoiceOption> options) {
        return new ChoiceGroup(key, title, options, null);
    }

    public static ChoiceGroup create(Object key, String title, List<? extends ChoiceOption> options, Object selected,
            int columns) {
        return new ChoiceGroup(key, title, options, selected, columns);
    }

    public static ChoiceGroupBuilder builder(Object key, String title, List<? extends ChoiceOption> options) {
        return new ChoiceGroupBuilder(key, title, options);
    }

    /** Sets the one listener told of the group's new selection each time the user chooses. */
    public void setListener(ChoiceGroupListener listener) {
        groupListener = listener;
    }

    /** Tells {@code listener} of each choice the user makes, with the chosen option's key and index. */
    public void addSelectionListener(SelectionListener listener) {
        Objects.requireNonNull(listener, "listener");
        addChoiceListener(event -> listener.selectionChanged(new SelectionEvent(event.getKey(), indexOf(event.getKey()))));
    }

    /**
     * Registers {@code handler} as part of {@code batch}: once the batch commits, each choice the
     * user makes is handed to it as an intent naming this group and the chosen option.
     */
    public void onSelect(UpdateBatch batch, java.util.function.Consumer<? super ChoiceIntent> handler) {
        Objects.requireNonNull(handler, "handler");
        batch.add(() -> addChoiceListener(event -> handler.accept(new ChoiceIntent(event.getKey(), event.selection()))));
    }

    /**
     * Hands each choice the user makes to {@code handler} as an intent before selecting the option:
     * the intent names the option and the selection before it; null goes back to selecting at once.
     */
    public void setIntentHandler(java.util.function.Consumer<? super ChoiceIntent> handler) {
        intentHandler = handler;
    }

    private java.util.function.Consumer<? super ChoiceIntent> intentHandler;

    public int getColumns() {
        return columns;
    }

    private int rows() {
        return (getOptions().size() + columns - 1) / columns;
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        if (!getChildren().isEmpty()) {
            return getChildren().getFirst().tkMeasure(context, constraints);
        }
        FontMetrics metrics = context.graphics().getFontMetrics();
        int cell = 0;
        for (ChoiceOption option : getOptions()) {
            cell = Math.max(cell, MARK + GAP + metrics.stringWidth(option.label()));
        }
        int line = Math.max(MARK, metrics.getHeight()) + GAP;
        return constraints.constrain((long) columns * (cell + GAP), (long) rows() * line);
    }

    @Override
    protected void layout(LayoutContext context) {
        for (Control child : getChildren()) {
            layoutChild(child, bounds(), context);
        }
    }

    /** The bounds of the option at {@code index} in the group's grid of rows and columns. */
    private Rect cellOf(int index) {
        Rect b = bounds();
        int rows = Math.max(1, rows());
        int width = b.width() / columns;
        int height = b.height() / rows;
        return new Rect(b.x() + (index % columns) * width, b.y() + (index / columns) * height, width, height);
    }

    @Override
    protected EventResult onPointerPress(int x, int y) {
        List<ChoiceOption> options = getOptions();
        for (int i = 0; i < options.size(); i++) {
            if (cellOf(i).contains(x, y)) {
                pick(options.get(i));
                return EventResult.CHANGED;
            }
        }
        return EventResult.IGNORED;
    }

    /** The user chose {@code option} (a card of the group's layout): chosen at once, or handed to the intent handler. */
    void pick(ChoiceOption option) {
        Object key = option.<Object>key();
        if (intentHandler != null) {
            if (option.isEnabled() && isEnabled()) {
                intentHandler.accept(new ChoiceIntent(key, selection()));
                // The handler took the choice: the group shows it (a handler that refuses it later
                // selects again through setSelection).
                choose(key);
            }
        } else {
            choose(key);
        }
    }

    @Override
    void tkActivate() {
        // Pointer presses choose the option under the pointer; the keys step through the options.
    }

    @Override
    protected void paint(PaintContext context) {
        if (!getChildren().isEmpty()) {
            return;
        }
        Graphics2D g = context.graphics();
        List<ChoiceOption> options = getOptions();
        for (int i = 0; i < options.size(); i++) {
            ChoiceOption option = options.get(i);
            Rect cell = cellOf(i);
            int top = cell.y() + (cell.height() - MARK) / 2;
            g.setColor(context.textColour(option.isEnabled() && isEnabled()));
            g.drawOval(cell.x(), top, MARK - 1, MARK - 1);
            if (Objects.equals(option.<Object>key(), getSelectedKey())) {
                g.fillOval(cell.x() + 3, top + 3, MARK - 6, MARK - 6);
            }
            if (option instanceof RadioOption radio && radio.getSkin() != null
                    && radio.getSkin().skin() instanceof ApplicationFramework.UserInterface.Toolkit.Controls.Skins.Skin<?> skin) {
                // An option with a skin of its own is drawn by it, beside its mark, in the text colour;
                // the skin's padding above and below lies outside the cell, so the line fills the cell.
                Object padding = context.style().theme().get(
                        ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys.CONTROL_PADDING);
                int pad = padding instanceof Integer value ? value : 0;
                Label place = Label.builder(option.<Object>key(), option.label()).build();
                place.setBounds(cell.x() + MARK + GAP, cell.y() - pad, Math.max(0, cell.width() - MARK - GAP),
                        cell.height() + 2 * pad);
                skin.paintWithColor(place, context, ApplicationFramework.UserInterface.Toolkit.Core.Render.Color.rgb(
                        g.getColor().getRed(), g.getColor().getGreen(), g.getColor().getBlue()));
                continue;
            }
            Label.drawText(g, option.label(), cell.x() + MARK + GAP, cell.y(),
                    Math.max(0, cell.width() - MARK - GAP), cell.height(), g.getColor());
        }
    }
}

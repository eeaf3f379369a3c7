// Stand-in for the toolkit's ActionRow: a row with a label (and a description) and the button that acts on it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * The label at the left, filling the row, and the row's button at its right end. A row that
 * requires confirmation is one whose action confirms (accepts an offer, sends what was typed):
 * like any row, its button acts at the first press.
 */
public class ActionRow extends Widget implements Skinnable {
    public static final StyleValue<ActionRow> STYLE = new StyleValue<>("actionRow", ActionRow.class);

    private final Label label;
    private final Button button;
    private final List<StyleBinding<?>> styles;
    private final RowAction action;
    private Object text;
    /** The value's text beside the label, when the value carries one. */
    private Label beside;

    ActionRow(ActionRowBuilder builder) {
        super(builder.key, builder.title);
        this.text = builder.title;
        this.label = new Label(builder.key, builder.title, builder.title);
        this.button = builder.button;
        this.styles = List.copyOf(builder.styles);
        this.action = builder.action;
        setDescription(builder.description);
        setStyleValue(STYLE);
        List<Control> parts = new ArrayList<>();
        parts.add(label);
        if (button != null) {
            parts.add(button);
        }
        setChildren(parts);
        if (builder.value != null) {
            setValue(builder.value);
        }
        if (builder.state != null) {
            setEnabled(builder.state.enabled());
            setVisibility(builder.state.visibility());
        }
    }

    public static ActionRowBuilder builder(Object key, String title) {
        return new ActionRowBuilder(key, title);
    }

    @Override
    protected boolean isFocusable() {
        return action != null;
    }

    /** The row's label is part of the row: a press on it presses the row. */
    @Override
    Control tkHit(int px, int py) {
        Control hit = super.tkHit(px, py);
        return hit == label && action != null ? this : hit;
    }

    /** Pressing the row runs its action, when it has one that is enabled (and, if asked, confirmed). */
    @Override
    void tkActivate() {
        if (action != null && action.enabled() && isEnabled() && confirmPress()) {
            action.action().run();
        }
    }

    public Button getButton() {
        return button;
    }

    public List<StyleBinding<?>> getStyles() {
        return styles;
    }

    public void setText(UpdateBatch batch, Object replacement) {
        batch.add(() -> {
            text = replacement;
            label.setText(replacement);
        });
    }

    /**
     * Shows {@code value} as the row's text now; a value that carries a text beside its label (its
     * {@code text()} differs from the label) shows that text at the row's right, before the button.
     */
    public void setValue(ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue value) {
        text = java.util.Objects.requireNonNull(value, "value");
        label.setText(value);
        String shown = value.plainText();
        String aside = value.text();
        beside = aside.equals(shown) ? null : new Label(getKey(), aside, aside);
        List<Control> parts = new ArrayList<>();
        parts.add(label);
        if (beside != null) {
            parts.add(beside);
        }
        if (button != null) {
            parts.add(button);
        }
        setChildren(parts);
        invalidate();
    }

    /** Whether a press of the row's button may act: always, at the first press. */
    public boolean confirmPress() {
        return true;
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        return Column.measureStack(this, context, constraints, FormRow.GAP, false);
    }

    @Override
    protected void layout(LayoutContext context) {
        Rect box = bounds();
        int buttonWidth = button == null ? 0 : button.desiredSize(context, Constraints.atMost(box.width(), box.height())).width();
        int labelWidth = Math.max(0, box.width() - buttonWidth - (button == null ? 0 : FormRow.GAP));
        if (beside != null) {
            int besideWidth = Math.min(labelWidth, beside.desiredSize(context, Constraints.atMost(labelWidth, box.height())).width());
            labelWidth = Math.max(0, labelWidth - besideWidth - FormRow.GAP);
            layoutChild(beside, new Rect(box.x() + labelWidth + FormRow.GAP, box.y(), besideWidth, box.height()), context);
        }
        layoutChild(label, new Rect(box.x(), box.y(), labelWidth, box.height()), context);
        if (button != null) {
            layoutChild(button, new Rect(box.x() + box.width() - buttonWidth, box.y(), buttonWidth, box.height()), context);
        }
    }
}

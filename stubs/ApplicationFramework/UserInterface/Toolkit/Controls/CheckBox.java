// Stand-in for the toolkit's CheckBox: a control with a caption and a check that a click toggles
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

/** A check box; toggling it (a click, or the space key) flips the check and tells its listeners. */
public class CheckBox extends Element {
    public static final StyleValue<CheckBox> SKIN = new StyleValue<>("checkBox", CheckBox.class);

    private Object text;
    private Object styleHint;
    private boolean checked;
    private final List<Consumer<CheckBoxEvent>> listeners = new ArrayList<>();

    public CheckBox(Object key, String accessibleName, Object text, boolean checked) {
        super(key, accessibleName, null);
        setAccessibleName(accessibleName);
        this.text = text == null ? "" : text;
        this.checked = checked;
        setStyleValue(SKIN);
    }

    CheckBox(CheckBoxBuilder builder) {
        this(builder.key, builder.accessibleName != null ? builder.accessibleName : Label.plain(builder.text),
                builder.text, builder.checked);
        setDescription(builder.description);
        this.styleHint = builder.styleHint;
        this.listeners.addAll(builder.listeners);
        if (builder.visibility != null) {
            setVisible(builder.visibility.isVisible());
        }
    }

    public static CheckBoxBuilder builder(Object key, Object text, boolean checked) {
        return new CheckBoxBuilder(key, text, checked);
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() {
        return checked;
    }

    /** Sets the check without telling the listeners, as a program change does. */
    public void setChecked(boolean value) {
        if (checked != value) {
            checked = value;
            invalidate();
        }
    }

    public void setSelected(boolean value) {
        setChecked(value);
    }

    /** Flips the check and tells the listeners, as a click does; a disabled box does nothing. */
    public void toggle() {
        if (!isEnabled()) {
            return;
        }
        checked = !checked;
        invalidate();
        CheckBoxEvent event = new CheckBoxEvent(this, checked);
        for (Consumer<CheckBoxEvent> listener : List.copyOf(listeners)) {
            listener.accept(event);
        }
    }

    public void addListener(CheckListener listener) {
        listeners.add(Objects.requireNonNull(listener, "listener")::checkChanged);
    }

    @Override
    void tkActivate() {
        toggle();
    }

    @Override
    protected boolean isFocusable() {
        return true;
    }

    private static final int BOX = 13;
    private static final int GAP = 6;

    /** The box and the caption beside it, the caption broken into lines where the width is short of it. */
    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        FontMetrics metrics = context.graphics().getFontMetrics();
        int textWidth = metrics.stringWidth(getText());
        int room = Column.upperOf(constraints.width()) - BOX - GAP;
        if (textWidth > 0 && textWidth > room) {
            List<String> lines = Label.wrapLines(getText(), metrics, Math.max(0, room));
            return constraints.constrain(BOX + GAP + room, Math.max(BOX, (long) lines.size() * metrics.getHeight()));
        }
        return constraints.constrain(BOX + (textWidth > 0 ? GAP + textWidth : 0), Math.max(BOX, metrics.getHeight()));
    }

    /** A square box, with a tick when checked, and the caption to its right. */
    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        FontMetrics metrics = g.getFontMetrics();
        int room = Math.max(0, bounds().width() - BOX - GAP);
        // Where the check box was given the height for them, a caption wider than the room takes lines.
        List<String> lines = metrics.stringWidth(getText()) > room && bounds().height() >= 2 * metrics.getHeight()
                ? Label.wrapLines(getText(), metrics, room) : List.of(getText());
        int lineHeight = lines.size() > 1 ? metrics.getHeight() : bounds().height();
        int y = bounds().y() + Math.max(0, (bounds().height() - lines.size() * lineHeight) / 2);
        int top = y + (lineHeight - BOX) / 2;
        g.setColor(context.ground());
        g.fillRect(bounds().x(), top, BOX, BOX);
        g.setColor(isEnabled() ? (isFocused() ? new Color(0x3D6FB6) : context.shade(0.8f)) : context.shade(0.3f));
        g.drawRect(bounds().x(), top, BOX - 1, BOX - 1);
        if (checked) {
            g.drawLine(bounds().x() + 3, top + BOX / 2, bounds().x() + BOX / 2 - 1, top + BOX - 4);
            g.drawLine(bounds().x() + BOX / 2 - 1, top + BOX - 4, bounds().x() + BOX - 3, top + 3);
        }
        for (String line : lines) {
            Label.drawText(g, line, bounds().x() + BOX + GAP, y, room, lineHeight, context.textColour(isEnabled()));
            y += lineHeight;
        }
    }

    public String getText() {
        return Label.plain(text);
    }

    public void setText(Object replacement) {
        text = replacement == null ? "" : replacement;
        invalidate();
    }


    public Object getStyleHint() {
        return styleHint;
    }
}

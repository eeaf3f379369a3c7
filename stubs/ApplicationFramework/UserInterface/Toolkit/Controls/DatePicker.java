// Stand-in for the toolkit's DatePicker: a field that shows a date and lets the user change it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Shows its date written by its formatter, or nothing. The arrow keys move the date a day (Up,
 * Right) or back (Down, Left), starting from the month shown when the field is empty; Delete
 * empties it. Each change the user makes is told to the listeners.
 */
public class DatePicker extends Widget {
    private final DateFormatter formatter;
    private final LocalDate shownMonth;
    private final Locale locale;
    private final Object popup;
    private OptionalDate value;
    private String help = "";
    private final List<Consumer<DateChange>> listeners = new ArrayList<>();

    private DatePicker(Builder builder) {
        super(builder.key, builder.title);
        this.formatter = builder.formatter;
        this.value = builder.value;
        this.shownMonth = builder.month;
        this.locale = builder.locale;
        this.popup = builder.popup;
        this.listeners.addAll(builder.listeners);
    }

    public static Builder builder(Object key, String title, DateFormatter formatter, OptionalDate value,
            LocalDate month, Locale locale) {
        return new Builder(key, title, formatter, value, month, locale);
    }

    public static Builder builder(Object key, String title, DateFormatStyle style, OptionalDate value,
            LocalDate month, Locale locale) {
        return new Builder(key, title, DateFormatter.of(style), value, month, locale);
    }

    public OptionalDate getValue() {
        return value;
    }

    /** Sets the date as a program does: the listeners are not told. */
    public void setValue(OptionalDate replacement) {
        value = Objects.requireNonNull(replacement, "value");
        invalidate();
    }

    /** In the batch: sets the date as a program does. */
    public void setValue(Batch batch, OptionalDate replacement) {
        Objects.requireNonNull(replacement, "value");
        batch.add(() -> setValue(replacement));
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String text) {
        help = text == null ? "" : text;
        setDescription(help);
    }

    /** The key of the calendar popup the field opens, or null. */
    public Object getPopup() {
        return popup;
    }

    private void change(OptionalDate replacement) {
        if (!isEnabled() || replacement.equals(value)) {
            return;
        }
        value = replacement;
        invalidate();
        DateChange change = new DateChange(replacement);
        for (Consumer<DateChange> listener : List.copyOf(listeners)) {
            listener.accept(change);
        }
    }

    @Override
    protected boolean isFocusable() {
        return true;
    }

    @Override
    protected KeyResult onKeyPressed(KeyContext context, KeyInput input) {
        LocalDate base = value.isPresent() ? value.get() : shownMonth.withDayOfMonth(1);
        switch (input.key().name()) {
            case "UP", "RIGHT" -> change(OptionalDate.of(value.isPresent() ? base.plusDays(1) : base));
            case "DOWN", "LEFT" -> change(OptionalDate.of(value.isPresent() ? base.minusDays(1) : base));
            case "DELETE", "BACK_SPACE" -> change(OptionalDate.empty());
            default -> {
                return KeyResult.ignored();
            }
        }
        return KeyResult.consumed();
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        FontMetrics metrics = context.graphics().getFontMetrics();
        String sample = formatter.format(OptionalDate.of(LocalDate.of(2000, 12, 28)), locale);
        return constraints.constrain(metrics.stringWidth(sample) + 16, metrics.getHeight() + 8);
    }

    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        Rect b = bounds();
        g.setColor(context.ground());
        g.fillRect(b.x(), b.y(), b.width() - 1, b.height() - 1);
        g.setColor(isFocused() ? new Color(0x3D6FB6) : context.frame());
        g.drawRect(b.x(), b.y(), b.width() - 1, b.height() - 1);
        Label.drawText(g, formatter.format(value, locale), b.x() + 6, b.y(), Math.max(0, b.width() - 12), b.height(),
                context.textColour(isEnabled()));
    }

    /** Sets a date picker's popup, listener and visibility, then builds it. */
    public static final class Builder {
        private final Object key;
        private final String title;
        private final DateFormatter formatter;
        private final OptionalDate value;
        private final LocalDate month;
        private final Locale locale;
        private Object popup;
        private Visibility visibility;
        private final List<Consumer<DateChange>> listeners = new ArrayList<>();

        Builder(Object key, String title, DateFormatter formatter, OptionalDate value, LocalDate month, Locale locale) {
            this.key = key;
            this.title = title == null ? "" : title;
            this.formatter = Objects.requireNonNull(formatter, "formatter");
            this.value = Objects.requireNonNull(value, "value");
            this.month = Objects.requireNonNull(month, "month");
            this.locale = Objects.requireNonNull(locale, "locale");
        }

        public Builder popup(Object key) {
            popup = key;
            return this;
        }

        public Builder setPopupKey(Object key) {
            return popup(key);
        }

        public Builder listener(Consumer<DateChange> listener) {
            listeners.add(Objects.requireNonNull(listener, "listener"));
            return this;
        }

        public Builder visibility(Visibility replacement) {
            visibility = replacement;
            return this;
        }

        public DatePicker build() {
            DatePicker picker = new DatePicker(this);
            if (visibility != null) {
                picker.setVisibility(visibility);
            }
            return picker;
        }
    }
}

// Stand-in for the virtual controls' DateCellEditor: edits one cell's date
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Controls.DateFormatStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.DatePickerMode;
import ApplicationFramework.UserInterface.Toolkit.Controls.PartialDate;

import java.awt.Component;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Consumer;
import javax.swing.JOptionPane;

/**
 * Asks for a date (typed as yyyy-mm-dd, starting at {@code initial}) and hands it to
 * {@code choose} as a full {@link PartialDate}; an empty answer clears the date when
 * {@code allowEmpty}.
 */
public final class DateCellEditor implements CellEditor {
    private final String title;
    private final DateFormatStyle format;
    private final PartialDate current;
    private final LocalDate initial;
    private final Locale locale;
    private final DatePickerMode mode;
    private final boolean allowEmpty;
    private final Consumer<PartialDate> choose;

    public DateCellEditor(String title, DateFormatStyle format, PartialDate current, LocalDate initial, Locale locale,
            DatePickerMode mode, boolean allowEmpty, Consumer<PartialDate> choose) {
        this.title = title == null ? "" : title;
        this.format = format;
        this.current = current;
        this.initial = initial == null ? LocalDate.now() : initial;
        this.locale = locale == null ? Locale.ROOT : locale;
        this.mode = mode;
        this.allowEmpty = allowEmpty;
        this.choose = Objects.requireNonNull(choose, "choose");
    }

    @Override
    public String title() {
        return title;
    }

    public PartialDate current() {
        return current;
    }

    public LocalDate initial() {
        return initial;
    }

    public DatePickerMode mode() {
        return mode;
    }

    public DateFormatStyle format() {
        return format;
    }

    public Locale locale() {
        return locale;
    }

    /** Hands the typed date over; false when it is not a date (or empty when that is not allowed). */
    public boolean accept(String typed) {
        if (typed == null) {
            return false;
        }
        String text = typed.strip();
        if (text.isEmpty()) {
            if (!allowEmpty) {
                return false;
            }
            choose.accept(PartialDate.empty());
            return true;
        }
        try {
            choose.accept(PartialDate.ofDate(LocalDate.parse(text)));
            return true;
        } catch (DateTimeParseException notADate) {
            return false;
        }
    }

    @Override
    public boolean edit(Component parent) {
        Object typed = JOptionPane.showInputDialog(parent != null ? parent : CellEditor.activeWindow(),
                title + " (yyyy-mm-dd)", title, JOptionPane.PLAIN_MESSAGE, null, null, initial.toString());
        return typed != null && accept(typed.toString());
    }
}

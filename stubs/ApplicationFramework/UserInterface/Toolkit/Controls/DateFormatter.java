// Stand-in for the toolkit's DateFormatter: writes dates in a style and a language
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Objects;

public final class DateFormatter {
    private final DateFormatStyle style;

    private DateFormatter(DateFormatStyle style) {
        this.style = Objects.requireNonNull(style, "style");
    }

    /** A formatter in the standard style. */
    public static DateFormatter create() {
        return new DateFormatter(DateFormatStyle.standard());
    }

    static DateFormatter of(DateFormatStyle style) {
        return new DateFormatter(style);
    }

    /** The date written in this style for the locale; empty for an empty date. */
    public String format(OptionalDate date, Locale locale) {
        if (!date.isPresent()) {
            return "";
        }
        LocalDate value = date.get();
        return DateTimeFormatter.ofLocalizedDate(style.style()).withLocale(locale).format(value);
    }
}

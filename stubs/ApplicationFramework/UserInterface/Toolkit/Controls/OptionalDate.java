// Stand-in for the toolkit's OptionalDate: the value of a date field, which may be empty
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.time.LocalDate;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class OptionalDate {
    private static final OptionalDate EMPTY = new OptionalDate(null);

    private final LocalDate date;

    private OptionalDate(LocalDate date) {
        this.date = date;
    }

    public static OptionalDate empty() {
        return EMPTY;
    }

    public static OptionalDate of(LocalDate date) {
        return new OptionalDate(Objects.requireNonNull(date, "date"));
    }

    public boolean isPresent() {
        return date != null;
    }

    public LocalDate get() {
        if (date == null) {
            throw new NoSuchElementException("no date");
        }
        return date;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof OptionalDate o && Objects.equals(date, o.date);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(date);
    }
}

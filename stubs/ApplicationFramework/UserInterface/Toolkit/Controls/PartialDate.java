// Stand-in for the toolkit's PartialDate: a date known to the day, the month, the year, or not at all
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Objects;

public final class PartialDate {
    /** How much of a partial date is known; the level counts the known parts. */
    public enum Precision {
        NONE, YEAR, MONTH, DAY;

        /** 0 for nothing known, 1 for the year, 2 for year and month, 3 for the exact day. */
        public int level() {
            return ordinal();
        }
    }

    private static final PartialDate EMPTY = new PartialDate(Precision.NONE, null);

    private final Precision precision;
    /** The first day of the known period (the day itself when exact), or null when unknown. */
    private final LocalDate reference;

    private PartialDate(Precision precision, LocalDate reference) {
        this.precision = precision;
        this.reference = reference;
    }

    public static PartialDate empty() {
        return EMPTY;
    }

    public static PartialDate ofDate(LocalDate date) {
        return new PartialDate(Precision.DAY, Objects.requireNonNull(date, "date"));
    }

    public static PartialDate ofMonth(YearMonth month) {
        return new PartialDate(Precision.MONTH, month.atDay(1));
    }

    public static PartialDate ofYear(int year) {
        return new PartialDate(Precision.YEAR, LocalDate.of(year, 1, 1));
    }

    public boolean isKnown() {
        return precision != Precision.NONE;
    }

    public Precision precision() {
        return precision;
    }

    /** The first day of the known period. */
    public LocalDate referenceDate() {
        if (reference == null) {
            throw new IllegalStateException("unknown date");
        }
        return reference;
    }

    /** The day, when the date is known to the day. */
    public LocalDate exactDate() {
        if (precision != Precision.DAY) {
            throw new IllegalStateException("not an exact date");
        }
        return reference;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PartialDate o && precision == o.precision && Objects.equals(reference, o.reference);
    }

    @Override
    public int hashCode() {
        return Objects.hash(precision, reference);
    }
}

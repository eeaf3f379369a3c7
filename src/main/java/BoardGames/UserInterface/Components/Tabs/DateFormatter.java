package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/** Writes archived game dates as "yyyy.MM.dd". */
public final class DateFormatter {
	/** Glyph shown when no date was stored. */
	public static final char DASH = '-';

	// Shift the Unix epoch to the 0000-03-01 calendar era used below.
	private static final long EPOCH_OFFSET = 719468;
	/**
	 * This is the number of days in 400 Gregorian years.
	 */
	private static final long DAYS_PER_400_YEARS = 146097;

	private DateFormatter() {
	}

	/**
	 * Writes {@code days} (epoch-relative) as "yyyy.MM.dd"; {@code 0} writes as
	 * {@link #DASH}. Years are zero-padded to four digits; negative years get a
	 * leading minus.
	 */
	public static void writeDate(long days,
			ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer dest) {
		var out = Objects.requireNonNull(dest, "destination");
		// Day 0 is reserved for "no date" and prints as DASH.
		if (days == 0) {
			out.append(DASH);
			return;
		}
			long shifted = days + EPOCH_OFFSET;
			// Java division truncates toward zero, so this adjustment floors the result for
			// negative days.
			long era = (shifted >= 0 ? shifted : shifted - DAYS_PER_400_YEARS
					+ 1)
					/ DAYS_PER_400_YEARS;
			long dayOfEra = shifted - era * DAYS_PER_400_YEARS;
			// Gives a year from 0 to 399, correcting for leap days every 4, 100 and 400 years. For
			// days = 1, dayOfEra is 135081 and yearOfEra is 369.
			long yearOfEra = (dayOfEra - dayOfEra / 1460 + dayOfEra / 36524
					- dayOfEra / 146096) / 365;
			long year = yearOfEra + era * 400;
			long dayOfYear = dayOfEra - (365 * yearOfEra + yearOfEra / 4 - yearOfEra
					/ 100);
			// Months count from March, so the leap day falls at the end of the year. Five months
			// span 153 days. For days = 1, dayOfYear 307 gives index 10 and day 2.
			long monthStartingMarch = (5 * dayOfYear + 2) / 153;
			long day = dayOfYear - (153 * monthStartingMarch + 2) / 5 + 1;
			long month = monthStartingMarch + (monthStartingMarch < 10 ? 3 : -9);
			// January and February belong to the next civil year, so days = 1 prints "1970.01.02".
			writeYear(month <= 2 ? year + 1 : year, out);
			out.append('.');
			writeTwoDigits(month, out);
			out.append('.');
			writeTwoDigits(day, out);
	}

	private static void writeYear(long year,
			ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer dest) {
		if (year < 0) {
			dest.append('-');
			writeYear(-year, dest);
			return;
		}
		// Year 5 prints "0005" and year -5 prints "-0005".
		if (year < 1000) {
			dest.append('0');
			if (year < 100) {
				dest.append('0');
			}
			if (year < 10) {
				dest.append('0');
			}
		}
		dest.append(year);
	}

	private static void writeTwoDigits(long value,
			ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer dest) {
		if (value < 10) {
			dest.append('0');
		}
		dest.append(value);
	}
}

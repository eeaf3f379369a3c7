package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * The texts of a rating chart: the callout shown (and read as the chart's label) while the series
 * is empty, and the suffix put after the peak rating in the chart's summary ("1850 peak").
 */
public record ChartLabels(String emptyCallout, String peakSuffix) {

	public ChartLabels {
		Objects.requireNonNull(emptyCallout, "emptyCallout");
		Objects.requireNonNull(peakSuffix, "peakSuffix");
	}

	/** The chart's label: the empty-series callout. */
	public String title() {
		return emptyCallout;
	}

	/**
	 * The template of the summary line, formatted with the peak rating: the rating, a space and the
	 * peak suffix (any '%' in the suffix is kept literally).
	 */
	public String getSummaryFormat() {
		return peakSuffix.isEmpty() ? "%d" : "%d " + peakSuffix.replace("%", "%%");
	}
}

/*
 * Builds a three-point rating chart and reads it back through its series, the readout of one
 * point, its summary and its scale.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.NodeId;

import org.junit.jupiter.api.Test;

/** The rating chart: its series read back through the chart control, its readout and its summary. */
class ChartControlTest {

	@Test
	void readsTheSeriesBackAndDescribesAPoint() {
		RatingChartData series = RatingChartData.of(new int[] {150000, 152000, 151000},
				new int[] {150000, 150000, 152000});
		ChartControl chart = ChartControl.create(new NodeId("rating"), "Rating", series,
				new ChartLabels("No games", " peak"));
		assertEquals(3, chart.getSeries().size());
		// Point index 1 reads as #2. Its raw 152000 shows as 1520, and +20 is its gap to 1500.
		assertEquals("#2 \u00b7 1520 (+20)", chart.readout(1));
		assertTrue(chart.getSummary().contains("1520"), chart.getSummary());
		assertTrue(chart.getScale().minimum() <= 1500 && chart.getScale().maximum() >= 1520);
		// NONE is not a point index, so asking for its readout throws.
		assertThrows(IndexOutOfBoundsException.class, () -> chart.readout(ChartControl.NONE));
	}
}

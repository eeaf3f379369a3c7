/*
 * Assembles the era report chart. buildEraControl wraps decade counts in a DecadeChartSource and a
 * bar-chart spec that uses ChartBarLayout and EraSectionPainter. buildEraSection places that chart
 * under a titled header, and hasNonZero tells callers whether any decade has a count.
 */
package BoardGames.UserInterface.Components.Tabs;

import java.util.List;

/** Builds the historical era report chart. */
final class HistoricalEraReports {
	static final ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey ERAS_TITLE = ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey
			.of("historicalArchive.report.eras");
	static final ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey ERA_SECTION_TITLE = ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey
			.of("historicalArchive.report.eraSection");

	private HistoricalEraReports() {
	}

	static ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.BarChartSpec buildEraControl(
			ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey title,
			String countLabel, String decadeLabel,
			List<Integer> counts) {
		var builder = ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.BarChartSpec.builder(title,
				countLabel, new DecadeChartSource(counts, decadeLabel));
		builder.layout(ChartBarLayout.INSTANCE);
		builder.painter(EraSectionPainter.createPainter());
		return builder.build();
	}

	static ChartHeaderControl buildEraSection(String countLabel, String decadeLabel,
			List<Integer> counts) {
		var control = buildEraControl(ERAS_TITLE, countLabel, decadeLabel, counts);
		// The header takes ERA_SECTION_TITLE while the chart inside it keeps ERAS_TITLE, so the
		// two carry separate semantic keys.
		return new ChartHeaderControl(ERA_SECTION_TITLE, countLabel, control);
	}

	static boolean hasNonZero(List<Integer> counts) {
		for (Integer c : counts) {
			// Each element is unboxed for the comparison, so a null entry throws
			// NullPointerException. An empty list returns false.
			if (c != 0) {
				return true;
			}
		}
		return false;
	}

}

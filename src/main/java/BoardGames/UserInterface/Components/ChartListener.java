package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChartIntent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.IntentListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualControl;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Turns the user's picks on a rating chart into {@link ChartEvent}s for a handler, reading the
 * picked point from the chart's current series. A pick of no point, or of a point the series no
 * longer has, is dropped.
 */
final class ChartListener implements IntentListener {
	private final VirtualControl control;
	private final Consumer<ChartEvent> handler;

	ChartListener(VirtualControl control, Consumer<ChartEvent> handler) {
		this.control = Objects.requireNonNull(control, "control");
		this.handler = Objects.requireNonNull(handler, "handler");
	}

	@Override
	public void handleIntent(ChartIntent intent) {
		long index = Objects.requireNonNull(intent, "intent").dataIndex();
		RatingChartData series = RatingChart.of(control).getSeries();
		if (index < 0 || index >= series.size()) {
			return;
		}
		int point = (int) index;
		handler.accept(new ChartEvent(point, series.valueAt(point), series.deltaAt(point)));
	}
}

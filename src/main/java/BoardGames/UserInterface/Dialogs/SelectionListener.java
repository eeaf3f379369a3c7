/*
 * Passes a chart intent's data index to a callback as an Integer, dropping the intent when the
 * chart's phase source reports a negative position for that index.
 */
package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Hands an intent's data index to the callback when the chart's source has a position for it.
 */
final class SelectionListener implements ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.IntentListener
{
	private final ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualChart axis;
	private final Consumer<Integer> onSelect;

	SelectionListener(final ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualChart axis,
			final Consumer<Integer> onSelect)
	{
		super();

		this.axis = axis;
		this.onSelect = onSelect;
	}

	@Override
	public void handleIntent(final ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChartIntent intent)
	{
		final long dataIndex = Objects.requireNonNull(intent, "intent").dataIndex();
		// A negative position means the source has no point for this index.
		if (PhaseChartSource.fromChart(this.axis).positionOf(dataIndex) < 0L)
		{
			return;
		}
		// Math.toIntExact throws for an index beyond the int range instead of wrapping.
		final Integer ordinal = Integer.valueOf(Math.toIntExact(dataIndex));

		this.onSelect.accept(ordinal);
	}
}

package BoardGames.UserInterface.Components.OnlinePlay;

/** The lobby's clock pulse: every tick advances the timed game rows to the current time. */
final class ClockListener implements TimeAdvanceListener
{
	private final OnlineLobbyView view;

	ClockListener(OnlineLobbyView view)
	{
		this.view = view;
	}

	@Override
	public void onAdvance(long elapsed)
	{
		// The rows count down from the wall-clock time their clocks were read at.
		view.advanceClocks(System.currentTimeMillis());
	}
}

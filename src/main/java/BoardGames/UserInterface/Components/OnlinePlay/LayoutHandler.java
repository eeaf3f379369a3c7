package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;

/** Keeps the Online shell compact while the player is not seated, in the batch of the seat change. */
final class LayoutHandler implements SeatListener
{
	private final OnlinePlayLayout layout;

	LayoutHandler(OnlinePlayLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void onSeatChanged(UpdateBatch batch, boolean seated)
	{
		layout.setCompact(batch, !seated);
	}
}

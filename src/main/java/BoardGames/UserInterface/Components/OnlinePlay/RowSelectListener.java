package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.LongConsumer;

/** The leaderboard list's selection listener: records the selected row's key on the grid. */
final class RowSelectListener implements LongConsumer
{
	private final LeaderboardPage page;

	RowSelectListener(LeaderboardPage page)
	{
		this.page = page;
	}

	@Override
	public void accept(long rowKey)
	{
		page.setSelectedRating(rowKey);
	}
}

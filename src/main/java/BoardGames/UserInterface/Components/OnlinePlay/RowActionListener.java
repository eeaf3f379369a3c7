package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.LongConsumer;

/** The leaderboard list's activation listener: an activated row loads the range around it. */
final class RowActionListener implements LongConsumer
{
	private final LeaderboardPage page;

	RowActionListener(LeaderboardPage page)
	{
		this.page = page;
	}

	@Override
	public void accept(long rowKey)
	{
		page.selectRating(rowKey);
	}
}

package BoardGames.UserInterface.Components.OnlinePlay;

/** The leaderboard's previous-page item: asks the ratings grid for the previous page of its category. */
final class PreviousPageAction implements Runnable
{
	private final LeaderboardPage page;

	PreviousPageAction(LeaderboardPage page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		page.requestPageStep(false);
	}
}

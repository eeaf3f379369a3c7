package BoardGames.UserInterface.Components.OnlinePlay;

/** The leaderboard's next-page item: asks the ratings grid for the next page of its category. */
final class NextPageAction implements Runnable
{
	private final LeaderboardPage page;

	NextPageAction(LeaderboardPage page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		page.requestPageStep(true);
	}
}

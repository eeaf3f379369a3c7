package BoardGames.UserInterface.Components.OnlinePlay;

/** Hands the pages and boards that the ratings section publishes to the leaderboard presenter. */
final class PageListener implements RatingsSectionSink
{
	private final LeaderboardPresenter presenter;

	PageListener(LeaderboardPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void showPage(LeaderboardOpening page)
	{
		presenter.applyPage(page);
	}

	@Override
	public void showBoard(LeaderboardState board)
	{
		presenter.applyState(board);
	}
}

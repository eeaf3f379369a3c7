package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.function.Consumer;

/** The category popup's listener: the chosen option's key selects that category on the grid. */
final class CategoryListener implements Consumer<SemanticKey>
{
	private final LeaderboardPage page;

	CategoryListener(LeaderboardPage page)
	{
		this.page = page;
	}

	@Override
	public void accept(SemanticKey chosen)
	{
		page.selectCategory(page.indexOfCategory(chosen));
	}
}

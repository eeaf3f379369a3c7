package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.Consumer;

/** A game card's action in the lobby: the user goes (back) to that table. */
final class GameRowCallback implements Consumer<CardEvent>
{
	private final OnlineLobbyView view;

	GameRowCallback(OnlineLobbyView view)
	{
		this.view = view;
	}

	@Override
	public void accept(CardEvent event)
	{
		view.onJoinRequested(event.gameId());
	}
}

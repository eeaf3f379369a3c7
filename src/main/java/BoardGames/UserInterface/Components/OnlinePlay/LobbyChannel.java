package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;

import java.util.Objects;

/**
 * The lobby as the play section's lobby page: its view is the lobby's sections panel, and showing
 * it refreshes the lobby from its source. The lobby keeps listening while hidden, so hiding
 * changes nothing.
 */
final class LobbyChannel implements SectionPage
{
	private final LobbyComponent lobby;

	LobbyChannel(LobbyComponent lobby)
	{
		this.lobby = Objects.requireNonNull(lobby, "lobby");
	}

	@Override
	public Widget createView()
	{
		return lobby.getView();
	}

	@Override
	public void onShow()
	{
		lobby.refreshSource();
	}

	@Override
	public void onHide()
	{
		// Nothing to stop: the lobby's listener stays registered until the lobby is detached.
	}
}

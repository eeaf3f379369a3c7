package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The models behind the Online tab's sections: the lobby's source, the play section's session,
 * the events model (null when the events section is left out) and the ratings section.
 */
public interface OnlineSections
{
	/** The source the lobby lists. */
	LobbyStatusSource lobbyModel();

	/** The session the play section shows. */
	RemoteSession playModel();

	/** The events model; null when the tab has no events section. */
	OnlineEventsSection snapshot();

	/** The ratings section the leaderboard presents. */
	RatingsSection leaderboardModel();
}

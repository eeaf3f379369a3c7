package BoardGames.UserInterface.Components.OnlinePlay;

/** The routes on which tournament messages arrive: the list of online tournaments and the list of events. */
public enum TournamentRoute {
    LIST_ONLINE_TOURNAMENTS,
    LIST_EVENTS
}

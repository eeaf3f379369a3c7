package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Maps a raw lobby event to its route. LobbySubscription counts a null result as unclassified and
 * drops the event.
 */
public interface RouteClassifier
{
    /** Returns null when the event has no route. */
    OnlineRoute classify(Object event);
}

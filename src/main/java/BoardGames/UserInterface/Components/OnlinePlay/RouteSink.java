/*
 * Receives an event together with the route it was classified under.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

public interface RouteSink
{
    void accept(OnlineRoute route, Object event);
}

/*
 * Non-instantiable holder with no members beyond its private constructor.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

final class OnlineEventsHelpers {
    private OnlineEventsHelpers() {}
}

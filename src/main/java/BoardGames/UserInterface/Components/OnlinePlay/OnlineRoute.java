/*
 * Defines a closed set of nineteen lobby routes, each pairing a name with a RouteScope that
 * decides which Online sections may receive it. The constructor is private, so these constants are
 * the only instances and routes compare by identity. appliesTo simply delegates to the scope. The
 * events-only routes are visible within the package alone.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/** A named Online lobby route and the scope of sections that may receive it. */
public final class OnlineRoute
{
    /** Play and Events receive this shared denial route. */
    public static final OnlineRoute OPERATION_DENIED = sharedRoute("OPERATION_DENIED");

    /**
     * Like OPERATION_DENIED, both Play and Events receive this route.
     */
    public static final OnlineRoute LOBBY_SNAPSHOT = sharedRoute("LOBBY_SNAPSHOT");

    /**
     * Play-only routes, from here through SEEK_ACCEPTED, reach only the PLAY section.
     */
    public static final OnlineRoute JOIN_TABLE_REJECTED = playOnlyRoute("JOIN_TABLE_REJECTED");

    public static final OnlineRoute CREATE_TABLE = playOnlyRoute("CREATE_TABLE");

    public static final OnlineRoute FOLLOWING_FEED_SNAPSHOT = playOnlyRoute("FOLLOWING_FEED_SNAPSHOT");

    public static final OnlineRoute FOLLOWING_FEED_TABLE_UPSERTED = playOnlyRoute("FOLLOWING_FEED_TABLE_UPSERTED");

    public static final OnlineRoute FOLLOWING_FEED_TABLE_REMOVED = playOnlyRoute("FOLLOWING_FEED_TABLE_REMOVED");

    public static final OnlineRoute SEEK_POSTED = playOnlyRoute("SEEK_POSTED");

    public static final OnlineRoute SEEK_CANCELLED = playOnlyRoute("SEEK_CANCELLED");

    public static final OnlineRoute SEEK_ACCEPTED = playOnlyRoute("SEEK_ACCEPTED");

    /**
     * Events-only routes from here on reach only EVENTS.
     */
    static final OnlineRoute TABLE_UPSERTED = eventsOnlyRoute("TABLE_UPSERTED");

    static final OnlineRoute TABLE_REMOVED = eventsOnlyRoute("TABLE_REMOVED");

    static final OnlineRoute LIST_TOURNAMENTS = eventsOnlyRoute("LIST_TOURNAMENTS");

    static final OnlineRoute LIST_ONLINE_TOURNAMENTS = eventsOnlyRoute("LIST_ONLINE_TOURNAMENTS");

    static final OnlineRoute LIST_EVENTS = eventsOnlyRoute("LIST_EVENTS");

    static final OnlineRoute CREATE_TOURNAMENT = eventsOnlyRoute("CREATE_TOURNAMENT");

    static final OnlineRoute CREATE_ONLINE_TOURNAMENT = eventsOnlyRoute("CREATE_ONLINE_TOURNAMENT");

    static final OnlineRoute DOWNLOAD_TOURNAMENT = eventsOnlyRoute("DOWNLOAD_TOURNAMENT");

    static final OnlineRoute LIST_TOURNAMENT_GAMES = eventsOnlyRoute("LIST_TOURNAMENT_GAMES");

    /**
     * Must stay below every constant: static fields initialise in order, and List.of throws on a
     * null element, so a route declared after this list would break class initialisation. Add each
     * new route here too, because allRoutes reads only this list.
     */
    private static final List<OnlineRoute> ALL_ROUTES = List.of(
        OPERATION_DENIED,
        LOBBY_SNAPSHOT,
        JOIN_TABLE_REJECTED,
        CREATE_TABLE,
        FOLLOWING_FEED_SNAPSHOT,
        FOLLOWING_FEED_TABLE_UPSERTED,
        FOLLOWING_FEED_TABLE_REMOVED,
        SEEK_POSTED,
        SEEK_CANCELLED,
        SEEK_ACCEPTED,
        TABLE_UPSERTED,
        TABLE_REMOVED,
        LIST_TOURNAMENTS,
        LIST_ONLINE_TOURNAMENTS,
        LIST_EVENTS,
        CREATE_TOURNAMENT,
        CREATE_ONLINE_TOURNAMENT,
        DOWNLOAD_TOURNAMENT,
        LIST_TOURNAMENT_GAMES);

    private final String name;

    private final RouteScope scope;

    private OnlineRoute(final String name, final RouteScope scope)
    {
        this.name = name;
        this.scope = scope;
    }

    private static OnlineRoute sharedRoute(final String name)
    {
        return new OnlineRoute(name, RouteScope.SHARED);
    }

    private static OnlineRoute playOnlyRoute(final String name)
    {
        return new OnlineRoute(name, RouteScope.PLAY_ONLY);
    }

    private static OnlineRoute eventsOnlyRoute(final String name)
    {
        return new OnlineRoute(name, RouteScope.EVENTS_ONLY);
    }

    String getName()
    {
        return name;
    }

    static List<OnlineRoute> allRoutes()
    {
        return ALL_ROUTES;
    }

    /**
     * LobbySubscription's exception messages print routes through this name.
     */
    @Override public String toString()
    {
        return name;
    }

    RouteScope getScope()
    {
        return scope;
    }

    /**
     * Example: CREATE_TABLE with EVENTS calls PLAY_ONLY.allows, which returns false.
     */
    boolean appliesTo(final OnlineSection section)
    {
        return scope.allows(section);
    }
}

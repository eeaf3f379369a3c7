/*
 * Three fixed scopes decide which Online sections a route may reach: all of them refuse RATINGS,
 * SHARED admits any other section, and the two restricted scopes admit one section each.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

final class RouteScope
{
    static final RouteScope PLAY_ONLY = new RouteScope("PLAY_ONLY");

    static final RouteScope EVENTS_ONLY = new RouteScope("EVENTS_ONLY");

    static final RouteScope SHARED = new RouteScope("SHARED");

    /**
     * Declared after the constants so that List.of sees them already initialised.
     */
    private static final List<RouteScope> VALUES = List.of(PLAY_ONLY, EVENTS_ONLY, SHARED);

    private final String label;

    private RouteScope(final String label)
    {
        this.label = label;
    }

    static List<RouteScope> allScopes()
    {
        return VALUES;
    }

    @Override public String toString()
    {
        return label;
    }

    boolean allows(final OnlineSection section)
    {
        if (section == OnlineSection.RATINGS)
        {
            return false;
        }
        if (this == SHARED)
        {
            return true;
        }
        if (this == PLAY_ONLY)
        {
            return section == OnlineSection.PLAY;
        }
        // Only EVENTS_ONLY reaches this line, so it matches just EVENTS.
        return section == OnlineSection.EVENTS;
    }

    boolean isRestricted()
    {
        return this != SHARED;
    }
}

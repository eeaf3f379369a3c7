// Stand-in for the game core's events PositionListener: told when the position changes
package BoardGamesCore.events;

import BoardGamesCore.GameRecord.Position.Snapshot;

public interface PositionListener {
    void positionChanged(Snapshot position);

    /** Whether this listener alone should be told, and no one after it. */
    default boolean isExclusive() {
        return false;
    }
}

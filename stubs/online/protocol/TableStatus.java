// Stand-in for the online protocol's TableStatus: where a lobby table stands
package online.protocol;

/**
 * A table's status is its game's status: the lobby reads a {@link GameStatus} where it asks for a
 * table status, so the three states are the game's three.
 */
public interface TableStatus {
    TableStatus WAITING = GameStatus.WAITING;
    TableStatus LIVE = GameStatus.RUNNING;
    TableStatus CONCLUDED = GameStatus.FINISHED;
}

// Stand-in for the online protocol's GameStatus: where a lobby game stands
package online.protocol;

public enum GameStatus implements TableStatus {
    WAITING, RUNNING, FINISHED;

    /** The lobby's short name for a running game. */
    public static final GameStatus c = RUNNING;
}

// Stand-in for the game core's GameState: where the game being played stands
package BoardGamesCore.game;

public enum GameState {
    NOT_STARTED,
    IN_PROGRESS,
    FINISHED;

    /** Whether the user can no longer make moves in the game. */
    public boolean isLocked() {
        return this == FINISHED;
    }
}

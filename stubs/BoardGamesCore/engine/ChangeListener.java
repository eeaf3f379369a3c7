// Stand-in for the game core's engine ChangeListener: a command that the engine state turns on
package BoardGamesCore.engine;

public interface ChangeListener {
    /** The state the command waits for is reached: the command runs. */
    void activate();
}

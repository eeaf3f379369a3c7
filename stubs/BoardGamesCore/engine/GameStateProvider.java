// Stand-in for the game core's GameStateProvider: what the engine plays from; compared by identity
package BoardGamesCore.engine;

/** Marks the engine's handle on the game; a snapshot holds it to tell whether the engine changed. */
public interface GameStateProvider {
}

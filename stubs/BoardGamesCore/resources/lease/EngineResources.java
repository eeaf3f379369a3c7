// Stand-in for the game core's EngineResources (BoardGamesCore.resources.lease)
package BoardGamesCore.resources.lease;

public class EngineResources {
}

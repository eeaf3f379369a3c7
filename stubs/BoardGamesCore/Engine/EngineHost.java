// Stand-in for the game core's EngineHost (BoardGamesCore.Engine)
package BoardGamesCore.Engine;

public interface EngineHost {
}

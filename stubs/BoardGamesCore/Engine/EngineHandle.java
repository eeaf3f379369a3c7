// Stand-in for the game core's EngineHandle (BoardGamesCore.Engine)
package BoardGamesCore.Engine;

public class EngineHandle {
}

// Stand-in for the game core's EngineService (BoardGamesCore.Engine)
package BoardGamesCore.Engine;

public class EngineService {
}

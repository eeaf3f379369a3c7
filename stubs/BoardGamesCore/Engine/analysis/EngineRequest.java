// Stand-in for the game core's EngineRequest (BoardGamesCore.Engine.analysis)
package BoardGamesCore.Engine.analysis;

public class EngineRequest {
}

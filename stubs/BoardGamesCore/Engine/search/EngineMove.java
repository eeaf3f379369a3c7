// Stand-in for the game core's EngineMove (BoardGamesCore.Engine.search)
package BoardGamesCore.Engine.search;

public class EngineMove {
}

// Stand-in for the game core's EngineSettings (BoardGamesCore.Engine)
package BoardGamesCore.Engine;

public class EngineSettings {
}

// Stand-in for the game core's EngineMessage (BoardGamesCore.Engine.Protocol)
package BoardGamesCore.Engine.Protocol;

public class EngineMessage {
}

// Stand-in for the game core's EngineEvent (BoardGamesCore.Engine.Events)
package BoardGamesCore.Engine.Events;

public class EngineEvent {
}

// Stand-in for the game core's TurnEvent (BoardGamesCore.Engine.Events)
package BoardGamesCore.Engine.Events;

public class TurnEvent {
}

// Stand-in for the game core's GameEvents (BoardGamesCore.game.events)
package BoardGamesCore.game.events;

public class GameEvents {
}

// Stand-in for the game core's BoardView (BoardGamesCore.engine.core): what the game core asks the player to see (a Request is one)
package BoardGamesCore.engine.core;

public class BoardView {
}

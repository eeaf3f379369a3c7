// Stand-in for the game core's BoardView (BoardGamesCore.engine.core)
package BoardGamesCore.engine.core;

public class BoardView {
}

// Stand-in for the game core's GameTree (BoardGamesCore.model)
package BoardGamesCore.model;

public class GameTree {
}

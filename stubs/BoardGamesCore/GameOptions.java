// Stand-in for the game core's GameOptions (BoardGamesCore)
package BoardGamesCore;

public class GameOptions {
}

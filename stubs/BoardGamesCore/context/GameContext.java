// Stand-in for the game core's GameContext (BoardGamesCore.context): the program a game type is asked about
package BoardGamesCore.context;

/** The program that runs a game (its game controller is one), as game types are asked about it. */
public interface GameContext {
}

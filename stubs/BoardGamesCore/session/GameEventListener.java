// Stand-in for the game core's GameEventListener (BoardGamesCore.session)
package BoardGamesCore.session;

public interface GameEventListener {
}

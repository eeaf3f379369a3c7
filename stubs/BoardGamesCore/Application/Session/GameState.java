// Stand-in for the game core's GameState under its Application.Session name: the game's sounds
package BoardGamesCore.Application.Session;

public interface GameState extends BoardGamesCore.session.control.GameState {
}

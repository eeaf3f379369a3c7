// Stand-in for the game core's GameSnapshot (BoardGamesCore.play.session)
package BoardGamesCore.play.session;

public class GameSnapshot {
}

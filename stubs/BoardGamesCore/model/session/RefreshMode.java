// Stand-in for the game core's RefreshMode (BoardGamesCore.model.session)
package BoardGamesCore.model.session;

public class RefreshMode {
}

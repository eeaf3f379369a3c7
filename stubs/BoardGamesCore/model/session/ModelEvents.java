// Stand-in for the game core's ModelEvents (BoardGamesCore.model.session)
package BoardGamesCore.model.session;

public class ModelEvents {
}

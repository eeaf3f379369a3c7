// Stand-in for the game core's SaveRequest (BoardGamesCore.Saving)
package BoardGamesCore.Saving;

public class SaveRequest {
}

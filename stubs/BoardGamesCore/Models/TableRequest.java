// Stand-in for the game core's TableRequest (BoardGamesCore.Models)
package BoardGamesCore.Models;

public class TableRequest {
}

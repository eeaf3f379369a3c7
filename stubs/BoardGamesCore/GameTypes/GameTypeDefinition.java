// Stand-in for the game core's GameTypeDefinition: what every game's definition says of the program's edition
package BoardGamesCore.GameTypes;

public class GameTypeDefinition {
    /** Whether this is the free (unpaid) edition: there is no paid licence here, so it always is. */
    public boolean isFreeEdition() {
        return true;
    }
}

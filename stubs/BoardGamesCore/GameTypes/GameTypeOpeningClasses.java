// Stand-in for the game core's GameTypeOpeningClasses: the name and opening category of a game type
package BoardGamesCore.GameTypes;

public record GameTypeOpeningClasses(String typeName, String category) {
}

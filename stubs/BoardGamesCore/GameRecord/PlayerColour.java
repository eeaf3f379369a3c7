// Stand-in for the game core's PlayerColour: the colour the user plays (or none chosen)
package BoardGamesCore.GameRecord;

public enum PlayerColour {
    NONE,
    WHITE,
    BLACK
}

// Stand-in for the game core's MoveColour: the colours of square highlights and markers on a move
package BoardGamesCore.GameRecord.Move;

public enum MoveColour {
    GREEN,
    RED,
    YELLOW,
    BLUE
}

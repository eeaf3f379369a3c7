// Stand-in for the game core's GamePosition: a position as a game's record names it (its text is its key)
package BoardGamesCore.GameRecord.Position;

public interface GamePosition<S, M, D> {
}

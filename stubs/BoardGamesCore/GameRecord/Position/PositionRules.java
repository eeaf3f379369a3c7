// Stand-in for the game core's position rules as callers see them: whether the rules accept a position
package BoardGamesCore.GameRecord.Position;

public interface PositionRules {
    /** Whether the position is one the game's rules allow. */
    boolean accepts(Position<?, ?, ?> position);
}

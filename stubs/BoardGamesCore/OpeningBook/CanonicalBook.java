// Stand-in for the game core's CanonicalBook (BoardGamesCore.OpeningBook): a book that tells which positions it holds
package BoardGamesCore.OpeningBook;

import BoardGamesCore.GameRecord.Position.Position;

/** The evaluation graph (GameRecord.timeline.EvaluationTimeline) is handed one; OpeningBookView is one. */
public abstract class CanonicalBook {
    /** Whether the position is in the book. */
    public abstract boolean contains(Position<?, ?, ?> position);
}

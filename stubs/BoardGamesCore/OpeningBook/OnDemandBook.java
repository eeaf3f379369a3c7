// Stand-in for the game core's OnDemandBook (BoardGamesCore.OpeningBook): a book asked for a position's score when the evaluation graph needs it
package BoardGamesCore.OpeningBook;

import BoardGamesCore.GameRecord.Position.Position;

public abstract class OnDemandBook {
    /** The position's score in pawns, from white's view; null when the book does not know the position. */
    public abstract Double lookup(Position<?, ?, ?> position);
}

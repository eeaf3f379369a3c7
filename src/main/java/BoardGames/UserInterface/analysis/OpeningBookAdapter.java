package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.OpeningBook.OpeningBook;

import java.util.Objects;
import java.util.function.Predicate;

/**
 * Lets the annotator ask the opening book whether a position is known theory, so that the moves
 * reaching it are not marked.
 */
final class OpeningBookAdapter implements Predicate<Position<?, ?, ?>> {
	private final OpeningBook book;

	OpeningBookAdapter(OpeningBook book) {
		this.book = Objects.requireNonNull(book, "book");
	}

	/** Whether the position is in the book. */
	boolean isKnown(Position<?, ?, ?> position) {
		return position != null && book.contains(position);
	}

	@Override
	public boolean test(Position<?, ?, ?> position) {
		return isKnown(position);
	}
}

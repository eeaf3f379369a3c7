package BoardGames.UserInterface.Components.Tabs;

import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.OpeningBook.BookLine;
import BoardGamesCore.OpeningBook.OpeningBookTree;

import java.util.Comparator;
import java.util.Objects;

/**
 * The order of the book lines shown for one position: the lines the book describes at the
 * position first, then by subbook ID, record ID and moves (missing values last). The caller holds
 * the book's monitor while sorting.
 */
final class BookLineOrder implements Comparator<BookLine> {

	private static final Comparator<String> TEXT = Comparator.nullsLast(Comparator.naturalOrder());

	private final OpeningBookTree book;
	private final Position position;

	BookLineOrder(OpeningBookTree book, Position position) {
		this.book = Objects.requireNonNull(book, "book");
		this.position = Objects.requireNonNull(position, "position");
	}

	@Override
	public int compare(BookLine first, BookLine second) {
		boolean firstDescribed = book.describe(position, first) != null;
		boolean secondDescribed = book.describe(position, second) != null;
		if (firstDescribed != secondDescribed) {
			return firstDescribed ? -1 : 1;
		}
		int order = TEXT.compare(first.getSubbookId(), second.getSubbookId());
		if (order == 0) {
			order = TEXT.compare(first.getRecordId(), second.getRecordId());
		}
		if (order == 0) {
			order = TEXT.compare(first.getMoves(), second.getMoves());
		}
		return order;
	}
}

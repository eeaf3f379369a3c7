package BoardGames.UserInterface.repertoire;

import static org.junit.jupiter.api.Assertions.assertTrue;

import book.MoveBook;
import book.entries.BookEntry;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The index of the repertoire's lines knows the move sequences it was built for. */
class LineIndexTest {

	@Test
	void anIndexedSequenceOfSeveralMovesIsPresent() {
		MoveBook repertoire = new MoveBook();
		repertoire.add("e4 e5", new BookEntry(3, "Nf3", 1, "the main line"));
		LineIndex index = LineIndex.fromRepertoire(repertoire, List.of("e4", "e4 e5"));
		assertTrue(index.hasSequence("e4 e5"));
	}
}

/*
 * Builds the semantics of a 2 by 2 board with three named squares and checks the board's label,
 * its two announcers, one node per square with a gap where a cell has no square, the spoken label
 * that joins a square's name to the board's description, and that activating a node reports its
 * cell as selected.
 */
package BoardGames.UserInterface.Components.board;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ActivateCommand;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The board's semantics: two announcers, then one node per square, heard by name; activating one selects it. */
class BoardSemanticsBuilderTest {

	@Test
	void eachSquareIsHeardByItsNameAndActivatingItSelectsIt() {
		// Cell 2 gets no AccessibleSquare, so squareArray keeps null there while cells 0, 1 and 3
		// get nodes.
		BoardViews views = new BoardViews(1, 2, 2, "Board", "chess board", List.of(),
				List.of(new AccessibleSquare(0, 1, "a2"), new AccessibleSquare(1, 2, "b2"),
						new AccessibleSquare(3, 4, "b1")),
				new ThemeArtwork("plain", false, BoardPanelMarksTest.square(0xFFEEEED2),
						BoardPanelMarksTest.square(0xFF769656), null, List.of(), List.of()));
		List<Integer> selected = new ArrayList<>();
		// The callback records the cell when it comes selected and -cell-1 otherwise, so a
		// deselect of cell 3 would appear as -4 and never collide with a select of cell 0.
		BoardSemanticsBuilder built = new BoardSemanticsBuilder(SemanticId.of("board"), views,
				(x, y, cell, isSelected, entity) -> selected.add(isSelected ? cell : -cell - 1));

		assertEquals("Board", built.label);
		assertEquals(2, built.announcers.size());
		// 5 nodes in all: the 2 announcers and the 3 square nodes.
		assertEquals(5, built.allNodes.size());
		assertEquals(3, built.squareNodes.size());
		SquareNode b1 = built.squareArray[3];
		assertEquals("b1", b1.getLabel());
		assertEquals(null, built.squareArray[2], "a cell that is not a square gets no node");
		SemanticNode heard = (SemanticNode) b1.semantics();
		assertEquals("b1, chess board", heard.label());

		assertTrue(b1.perform(new ActivateCommand()));
		assertEquals(List.of(3), selected);
	}
}

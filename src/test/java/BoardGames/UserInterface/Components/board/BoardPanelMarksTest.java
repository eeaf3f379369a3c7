package BoardGames.UserInterface.Components.board;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The board's last-move highlights and arrow marks, painted over the squares when the view asks. */
class BoardPanelMarksTest {

	static BoardView view(boolean highlightLastMove) {
		return new BoardView(1L, 0, false, true, false, false, highlightLastMove, true, true, 0xFF00AA00, 0xFF0000FF,
				0xFFFF0000, 0xFF00FF00, List.of(), List.of(), List.of(), List.of(), List.of(), -1, -1, List.of(),
				List.of(new ArrowMark(20, 3)), List.of(new SquareHighlight(12, 28, 2)),
				new BoardDiff(1L, 0, List.of(), List.of(), List.of(), -1), "", null, null, "");
	}

	/** The colour at the centre of a cell of the 8x8 board painted into 400x400. */
	static int paint(BoardView shown, int cell) {
		BoardViews views = new BoardViews(1, 8, 8, "Board", "", List.of(), List.of(),
				new ThemeArtwork("plain", false, null, null, null, List.of(), List.of()));
		BoardModel model = new BoardModel() {
			public BoardFeed openViews() {
				return new BoardFeed(views, shown);
			}

			public void listen(BoardViewListener listener) {
			}

			public BoardView currentView() {
				return shown;
			}

			public CommandResult perform(long revision, int action, int first, int second, boolean alternate,
					int form) {
				return null;
			}

			public void dispose() {
			}

			public boolean hasMarkedCell() {
				return false;
			}

			public void close() {
			}
		};
		BoardPanel panel = (BoardPanel) BoardView2.create(new SemanticId("board"), model, failure -> {
		}).getView();
		BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		panel.paintBoard(graphics, new Rect(0, 0, 400, 400), true);
		graphics.dispose();
		return image.getRGB(cell % 8 * 50 + 25, cell / 8 * 50 + 25);
	}

	@Test
	void tintsTheLastMovesSquaresAndTheMarkedSquareOnly() {
		// Cells 12 and 28 are the last move's squares, 20 carries a mark, 36 nothing.
		for (int cell : new int[] {12, 28, 20}) {
			assertNotEquals(paint(view(false), cell), paint(view(true), cell), "cell " + cell);
		}
		assertEquals(paint(view(false), 36), paint(view(true), 36));
	}
}

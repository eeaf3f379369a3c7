/*
 * Builds one fixed board view carrying an arrow and a marked square, paints it through a real
 * BoardPanel fed by a stub model into a 400x400 image, and reads back the colour at the centre of
 * chosen cells. view builds the view, square makes the one-colour square pictures the theme uses,
 * and paint wires both into the stub model, lays out, paints and samples. The tests compare a
 * paint with the marks hidden against one with them shown, check the hue a marker comes out in,
 * and expect a colour tag beyond the four kinds to be refused.
 */
package BoardGames.UserInterface.Components.board;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Bitmap;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The board panel paints through the annotation painter: the move's arrows and marked squares over the board. */
class BoardPanelMarksTest {

	/**
	 * Keeps the marker at colour tag 3, so tests that only change the arrow's colour or visibility
	 * see the same marker.
	 */
	static BoardView view(boolean shown, int arrowColour) {
		return view(shown, arrowColour, 3);
	}

	/** The view with the marker on e6 in the colour tag {@code markerColour} (1 green, 2 red, 3 yellow, 4 blue). */
	static BoardView view(boolean shown, int arrowColour, int markerColour) {
		// In the view built below, the one shown flag goes into two of the view's switches, so
		// false hides the arrow and the marker together and true shows both, which is the pair the
		// first test compares.
		BoardStage stage = new BoardStage(false, 0, false, false, false, false, false, -1, false, 0L, 0, 0L, -1, -1,
				-1, List.of(), 0L, "", 0, new LabelStyle("", 0, false, false, 0, List.of(), List.of()),
				new StageAnimation(0, 0, 0));
		// An arrow from e2 (cell 52) to e4 (cell 36) and a marker on e6 (cell 20).
		return new BoardView(1L, 0, false, true, false, false, false, shown, shown, 0xFF00AA00, 0xFF0000FF,
				0xFFFF0000, 0xFF00FF00, List.of(), List.of(), List.of(), List.of(), List.of(), -1, -1, List.of(),
				List.of(new ArrowMark(20, markerColour)), List.of(new SquareHighlight(52, 36, arrowColour)),
				new BoardDiff(1L, 0, List.of(), List.of(), List.of(), -1), "", null, stage, "");
	}

	/**
	 * Fills all 64 pixels of an 8x8 grain with one ARGB colour; paint and
	 * BoardSemanticsBuilderTest use two of these as the theme's light and dark square pictures.
	 */
	static Bitmap square(int argb) {
		int[] pixels = new int[8 * 8];
		Arrays.fill(pixels, argb);
		return new PixelGrain(8, 8, pixels);
	}

	/** The board of the view painted into 400x400; the colour at the centre of each of the cells. */
	static int[] paint(BoardView shown, int... cells) {
		// An 8 by 8 board whose theme has only the two square pictures and no piece art, so a
		// difference between two paints of it comes from the view's marks.
		BoardViews views = new BoardViews(1, 8, 8, "Board", "", List.of(), List.of(), new ThemeArtwork("plain",
				false, square(0xFFEEEED2), square(0xFF769656), null, List.of(), List.of()));
		// A stub model that hands out the fixed views and view, ignores listeners and answers
		// perform with null, so nothing the panel asks for changes what is painted.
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
		// Failures the driver reports are dropped here; an exception thrown out of building the
		// view, creating the panel, laying it out or painting still reaches the caller, which the
		// refusal test relies on.
		BoardPanel panel = (BoardPanel) BoardPanelDriver.create(new SemanticId("board"), model, failure -> {
		}).getView();
		BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		// Layout comes before paint so that the panel has its bounds within the 400x400 image when
		// it draws.
		panel.layout(new Rect(0, 0, 400, 400), new LayoutContext(graphics, 400, 400));
		panel.paint(new PaintContext(graphics));
		graphics.dispose();
		int[] colours = new int[cells.length];
		for (int i = 0; i < cells.length; i++) {
			// The sampling takes the board as filling the image in 50-pixel cells with a8 at the
			// top left: e6, cell 20, is column 4 and row 2, read at (225, 125).
			colours[i] = image.getRGB(cells[i] % 8 * 50 + 25, cells[i] / 8 * 50 + 25);
		}
		return colours;
	}

	@Test
	void paintsTheArrowAcrossItsSquaresAndTheMarkerOnItsSquareOnly() {
		// e3 (44) lies under the arrow's shaft, e6 (20) carries the marker, a8 (0) nothing.
		int[] plain = paint(view(false, 2), 44, 20, 0);
		// The same view with the marks shown; a8 is far from both marks, so its colour must not
		// change.
		int[] marked = paint(view(true, 2), 44, 20, 0);
		assertNotEquals(plain[0], marked[0], "the arrow over e3");
		assertNotEquals(plain[1], marked[1], "the marker on e6");
		assertEquals(plain[2], marked[2], "a8");
	}

	@Test
	void aMarkerIsPaintedInTheColourItIsSavedIn() {
		// Color(int) reads only the red, green and blue of the sampled pixel; tag 1 must come out
		// with green as its largest channel and tag 2 with red.
		java.awt.Color green = new java.awt.Color(paint(view(true, 2, 1), 20)[0]);
		java.awt.Color red = new java.awt.Color(paint(view(true, 2, 2), 20)[0]);
		assertTrue(green.getGreen() > green.getRed() && green.getGreen() > green.getBlue(), green.toString());
		assertTrue(red.getRed() > red.getGreen() && red.getRed() > red.getBlue(), red.toString());
	}

	@Test
	void refusesAnArrowColourOutsideTheFourKinds() {
		// Tag 5 lies outside the four kinds; the test only asks that IllegalArgumentException
		// comes out of some step inside paint or the view's building.
		assertThrows(IllegalArgumentException.class, () -> paint(view(true, 5), 0));
	}
}

/*
 * Checks the evaluation column built by EvaluationView, using a Sink that records each call the
 * view makes on its BoardEventSink as one string, so the order of highlight, insert and copy
 * requests can be compared as a list. Each check builds the view with the NAMES captions, feeds it
 * a page or a clock panel through updateView or updatePlay inside an UpdateBatch, and reads the
 * view after commit. The last check paints the line region under a dark theme onto an image and
 * searches its pixels for the theme's text colour.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

import BoardGames.UserInterface.Themes.OpenCreateTournamentTask;

import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The evaluations column: engine lines chosen, inserted and copied, and the players' cards. */
class EvaluationViewTest {

	/**
	 * Records every sink call as one string in events, in call order; activate is logged as
	 * "insert" and deactivate as "copy", the words the first check expects after insertActiveLine
	 * and copyActiveLine.
	 */
	static final class Sink implements BoardEventSink {
		final List<String> events = new ArrayList<>();

		@Override
		public void setHighlighted(long line, boolean on) {
			events.add("highlight " + line + " " + on);
		}

		@Override
		public void setDepth(long line, int depth) {
			events.add("depth " + line + " " + depth);
		}

		@Override
		public void activate(long line) {
			events.add("insert " + line);
		}

		@Override
		public void deactivate(long line) {
			events.add("copy " + line);
		}
	}

	/**
	 * Fourteen captions handed to each EvaluationView built in this class.
	 */
	static final ClockSettings NAMES = new ClockSettings("Lines", "Line", "Move", "Continuation", "Caption",
			"Engine", "Statistics", "Puzzle", "Solution", "Difficulty", "versus", "Play", "Insert", "Copy");

	/**
	 * Builds a line with the given id whose segments are the evaluation "+0.3" and the move
	 * followed by e5 Nf3, and whose moves are the move, e5 and Nf3; line(12L, "d4") is thus the
	 * row a press must turn into "highlight 12 true".
	 */
	static LineItem line(long id, String move) {
		return new LineItem(id, 1, move, false, true, List.of(new TextSegment("+0.3", 0, 1),
				new TextSegment(move + " e5 Nf3", 0, 0)), List.of(move, "e5", "Nf3"));
	}

	@Test
	void showsLinesAndInsertsAndCopiesTheOnePressed() {
		Sink sink = new Sink();
		EvaluationView view = new EvaluationView(sink, NAMES);
		UpdateBatch batch = new UpdateBatch();
		// Two lines, ids 11 and 12 in that order, so the first row is e4 and the second d4.
		view.updateView(batch, new PositionPage(1L, 1, "Analysis", List.of(line(11L, "e4"), line(12L, "d4")),
				new EngineStatus(true, "stockfish depth 12", List.of("depth 12")), PuzzleInfo.empty(), "Insert",
				"Copy", true));
		// Commit before reading the line region, whose row count is checked next.
		batch.commit();
		LineRegion lines = view.getLineRegion();
		assertEquals(2, lines.getLines().size());

		// Nothing is inserted before a line is chosen.
		view.insertActiveLine();
		assertTrue(sink.events.isEmpty(), sink.events.toString());

		// A press on the second row chooses the line "d4".
		lines.layout(new ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect(0, 0, 300, 60), null);
		// The offset assumes rows start 4 pixels below the region's top and are 20 pixels tall: 4
		// + 20 + 5 lands 5 pixels into the second row.
		lines.onPointerPress(10, lines.bounds().y() + 4 + 20 + 5);
		// The pointer press fixes the position and this button press acts on it; button 1 chooses
		// the line, which the sink logs as "highlight 12 true".
		lines.onPress(java.awt.event.MouseEvent.BUTTON1, 0);
		view.insertActiveLine();
		view.copyActiveLine();
		assertEquals(List.of("highlight 12 true", "insert 12", "copy 12"), sink.events);

		// The secondary button on the first row selects nothing (no move is played) but gives the
		// menu whose insert and copy act on "e4".
		sink.events.clear();
		// 4 + 5 lands 5 pixels into the first row.
		lines.onPointerPress(10, lines.bounds().y() + 4 + 5);
		lines.onPress(java.awt.event.MouseEvent.BUTTON3, 0);
		assertEquals(List.of("Insert", "Copy"),
				lines.contextMenu().items().stream().map(entry -> entry.getLabel()).toList());
		view.copyActiveLine();
		assertEquals(List.of("copy 11"), sink.events);
	}

	@Test
	void thePagesCaptionIsShown() {
		EvaluationView view = new EvaluationView(new Sink(), NAMES);
		UpdateBatch batch = new UpdateBatch();
		view.updateView(batch, new PositionPage(1L, 1, "Analysis", List.of(), EngineStatus.empty(),
				PuzzleInfo.empty(), "Insert", "Copy", true));
		batch.commit();
		// An empty line list and an empty engine status still leave the caption visible.
		assertTrue(view.getCaption().isVisible());
	}

	@Test
	void playerCardsShowTheSidesAndTheirClocks() {
		EvaluationView view = new EvaluationView(new Sink(), NAMES);
		UpdateBatch batch = new UpdateBatch();
		// The first side's clock is 4:59 and the second's 5:00; the cards keep that order, so
		// index 0 holds the first side's name and index 1 the second side's clock.
		view.updatePlay(batch, new ClockPanel(true, "vs", new ClockSide("Stockfish", "4:59", true, false, false),
				new ClockSide("You", "5:00", false, false, true)));
		batch.commit();
		assertEquals("Stockfish", view.getPlayers().get(0).getName());
		assertEquals("5:00", view.getPlayers().get(1).getClock());
	}

	/** In the dark theme an engine line is drawn in the theme's light text, not dark on the dark ground. */
	@Test
	void theLinesAreDrawnInTheThemesText() throws Exception {
		EvaluationView view = new EvaluationView(new Sink(), NAMES);
		UpdateBatch batch = new UpdateBatch();
		view.updateView(batch, new PositionPage(1L, 1, "Analysis", List.of(line(11L, "e4")),
				new EngineStatus(true, "stockfish depth 12", List.of("depth 12")), PuzzleInfo.empty(), "Insert",
				"Copy", true));
		batch.commit();
		// The theme built with true as its first argument is the dark theme whose TEXT_COLOR the
		// pixels are searched for.
		Theme dark = OpenCreateTournamentTask.createTheme(true, "Contour", "Standard", false);
		BufferedImage image = new BufferedImage(300, 30, BufferedImage.TYPE_INT_RGB);
		// Painting runs on the AWT event thread, and invokeAndWait returns only after the image
		// holds the painted region.
		EventQueue.invokeAndWait(() -> {
			ControlHostPanel host = new ControlHostPanel(view.getLineRegion());
			host.setTheme(dark);
			host.setSize(image.getWidth(), image.getHeight());
			host.doLayout();
			host.paint(image.createGraphics());
		});
		// The image type has no alpha, so getRGB reports every pixel as opaque and the match needs
		// the theme colour to be opaque as well.
		int text = dark.get(StyleKeys.TEXT_COLOR).argb();
		boolean shown = false;
		// Both loops stop at the first pixel equal to the text colour; one such pixel is enough.
		for (int x = 0; x < image.getWidth() && !shown; x++) {
			for (int y = 0; y < image.getHeight() && !shown; y++) {
				shown = image.getRGB(x, y) == text;
			}
		}
		assertTrue(shown);
	}
}

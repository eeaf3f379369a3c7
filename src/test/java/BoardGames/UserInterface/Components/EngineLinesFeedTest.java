/*
 * Drives a PlayAnalyseController with a stub model and a proxy reporter. Engine lines sent through
 * a PagePublisher republish the tab and reach the model at the next page read. Page changes keep
 * being taken after the controller's control is swapped out of its host and back in. The stub
 * records each line passed to setEngineLine and returns a page with the number asked for.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContentHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.WindowContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

import BoardGamesCore.Engine.Analysis.EngineLines;
import BoardGamesCore.Engine.analysis.EngineLine;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The engine's lines reach the Play and Analyse tab's model when the page is read, and the tab is republished; the
 * tab keeps showing pages after it was switched away and back.
 */
class EngineLinesFeedTest {

	@Test
	void theEnginesLinesArePassedToTheModelOnceWithTheNextPage() {
		List<Object> chosen = new ArrayList<>();
		List<Object> shown = new ArrayList<>();
		// Only setEngineLine and getPage do work here. The other methods return fixed values or do
		// nothing.
		PlayAnalyseModel model = new PlayAnalyseModel() {
			public void setEngineLine(EngineLine line) {
				chosen.add(line);
			}

			public PositionPage getPage(long number) {
				return new PositionPage(number, 1, "Analysis", List.of(), EngineStatus.empty(), PuzzleInfo.empty(),
						"Insert", "Copy", true);
			}

			public ClockSettings getSettings() {
				return EvaluationViewTest.NAMES;
			}

			public ClockPanel getClockState() {
				return null;
			}

			public void setSelected(long playPly, boolean selected) {
			}

			public void setDepth(long playPly, int depth) {
			}

			public void insertMove(long origin, long playPly) {
			}

			public void copyMove(long origin, long playPly) {
			}
		};
		FailureReporter feed = (FailureReporter) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {FailureReporter.class}, (proxy, method, args) -> {
					if (method.getName().equals("showPanel")) {
						shown.add(args[0]);
					}
					return null;
				});
		PlayAnalyseController controller = new PlayAnalyseController(model, feed, null);
		PagePublisher publisher = new PagePublisher(controller);
		EngineLines lines = new EngineLines("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w", "stockfish");
		// The info line carries one principal variation, so the lines hold one entry.
		lines.accept("info depth 20 multipv 1 score cp 31 nodes 1000 nps 500 time 2 pv e2e4 e7e5 g1f3");

		// Sending the lines republishes the tab through showPanel but does not yet hand them to
		// the model.
		publisher.onEngineLines(lines);
		assertEquals(1, shown.size(), "the tab is published again");
		// Two page reads in a row: the first hands the lines over and the second finds nothing
		// new, so the model receives them once.
		controller.resolvePage();
		controller.resolvePage();
		assertEquals(1, chosen.size(), "each choice is handed over once");
		assertSame(lines, chosen.getFirst());
		assertEquals(1, ((EngineLines) chosen.getFirst()).lines().size());

		// A page that comes in while the tab is switched away does not end the tab: it shows the next one.
		ContentHost tab = ContentHost.builder().content(controller.getControl()).build();
		controller.attach(new WindowContext(null, new ControlHostPanel(tab)));
		// Putting another label in the host takes the controller's control out before page 5
		// arrives.
		swap(tab, Label.builder(SemanticKey.of("other"), Text.plain("other")).build());
		controller.onPageChanged(model.getPage(5));
		swap(tab, controller.getControl());
		// Page 7 arrives after the control is back. The move index must follow it, which shows the
		// page that came while away did not stop the controller.
		controller.onPageChanged(model.getPage(7));
		assertEquals(7, controller.currentMoveIndex());
	}

	/**
	 * Each swap uses its own batch and commits it at once, so the host's content has changed
	 * before the next step.
	 */
	private static void swap(ContentHost tab, Control page) {
		UpdateBatch batch = new UpdateBatch();
		tab.setContent(batch, page);
		batch.commit();
	}
}

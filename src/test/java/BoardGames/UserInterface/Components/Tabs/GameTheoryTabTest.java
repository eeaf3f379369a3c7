/*
 * Exercises GameTheorySidePanel and TabPresenter over Source, a small PositionSolver whose
 * positions are the moves leading to them, joined by spaces. Positions shorter than three
 * characters have the moves "a" and "b", so the outline is two plies deep: the root "" leads to
 * "a" and "b", those lead to "a a", "a b" and so on, and those have no moves. Source records every
 * command as action code, positions, moves, text and version separated by colons, and the tests
 * compare those strings. Feed counts the panels shown. Tabs are created with Runnable::run, so
 * their page work runs on the calling thread.
 */
package BoardGames.UserInterface.Components.Tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.Components.BoardPanel;
import BoardGames.UserInterface.Components.FailureReporter;

import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Logging.Logger;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Game Theory tab over a small source: the outline, a page, and a submission. */
class GameTheoryTabTest {

	@TempDir
	Path home;

	/** Positions are the moves that lead to them; each has two moves for two plies. */
	static class Source implements PositionSolver<String, String> {
		/**
		 * Appended in call order, so tests can compare the whole sequence of commands sent.
		 */
		final List<String> commands = new ArrayList<>();
		/**
		 * Built once in the constructor; tests also pass it to TabPresenter and
		 * OutlineTree.ofOpeningView.
		 */
		final OpeningView view;

		Source() {
			// One icon per name in ICON_NAMES, each with empty image bytes.
			ArrayList<RasterIcon> icons = new ArrayList<>();
			for (String name : OutlineTree.ICON_NAMES)
				icons.add(new RasterIcon(name, new byte[0], null));
			PositionPanel panel = panel("");
			// The outline holds only a root node labelled "start". The initial view selects key 1
			// with path [1], and the ActionSet's -1L has every bit set, so every action starts
			// enabled.
			view = new OpeningView(1, 1, 1, icons, new BoardLayout(7, 5000, 0, 160, 240, 120),
					new BoardGameLocalization(),
					new OutlinePatch(true, List.of(new OutlineNode(1, 0, 0, 0, TabSource.DATABASE, 0, 0, "start", 5, 0))),
					new ArchiveRanking(1, 1L, List.of(1L), panel, new ActionSet(-1L, true), ""));
		}

		/**
		 * Every position gets one "book" row, the commentary "comment on " plus the position, and
		 * a single source option with id 7.
		 */
		static PositionPanel panel(String position) {
			return new PositionPanel(List.of(new OpeningRow("book", "1", position, Optional.empty())),
					Optional.of("comment on " + position), List.of(new ChoiceOption(7L, 0, "source", "")), 0L);
		}

		public void start() {
		}

		public void stop() {
		}

		public Object snapshot() {
			return null;
		}

		public OpeningView getSettings() {
			return view;
		}

		public String getRootPosition() {
			return "";
		}

		/**
		 * The played line holds the root and "a".
		 */
		public PlayedLine<String> getCache() {
			return new PlayedLine<>("", List.of("", "a"), "", 1);
		}

		public List<MoveEdge<String, String>> getOutline(String position) {
			// "a b" and the like reach three characters, which ends the outline after two plies.
			if (position.length() >= 3)
				return List.of();
			return List.of(edge(position, "a"), edge(position, "b"));
		}

		private MoveEdge<String, String> edge(String position, String move) {
			// strip removes the leading space a root parent leaves: "" + " " + "a" gives " a",
			// stored as "a".
			String child = (position + " " + move).strip();
			// The third argument is true only for move "a". The cell is built with the child as
			// its first argument, so it is labelled with the child, never "start".
			return new MoveEdge<>(child, move, move.equals("a"), buildEdgeCell(child, position, move, false));
		}

		public PositionPanel buildPositionPanel(String position, long depth) {
			return panel(position);
		}

		/**
		 * -1L has every bit set, so every action is offered for every position.
		 */
		public ActionSet buildActions(String position, PositionPanel panel) {
			return new ActionSet(-1L, true);
		}

		public CellDescriptor buildEdgeCell(String from, String to, String move, boolean best) {
			// Labels "start" only when the first argument is empty.
			return new CellDescriptor(0, TabSource.DATABASE, 0, 0, from.isEmpty() ? "start" : from, 1, 0);
		}

		public CommandResult buildCommand(String position, List<String> positions, List<String> moves,
				PageRequest request, long version) {
			// An annotation "a note" on position "a" is recorded as "8:[, a]:[a]:a note:7". An
			// absent text leaves two adjacent colons, as in "9:[, a]:[a]::7".
			commands.add(request.getAction().code() + ":" + positions + ":" + moves + ":" + request.getText().orElse("")
					+ ":" + version);
			// The supplier form of CommandResult.of; the overriding sources elsewhere pass the
			// outcome directly.
			return CommandResult.of(() -> RequestOutcome.forSource(0L));
		}

		public RequestOutcome transformOutcome(RequestOutcome outcome) {
			return outcome;
		}

		public BoardLayout transformTopology(BoardLayout layout) {
			return layout;
		}

		public boolean isReady() {
			return true;
		}

		public void setPaused(boolean paused) {
		}

		public boolean isCancelled() {
			return false;
		}

		public void reset() {
		}

		public boolean isSamePosition(String first, String second) {
			return first.equals(second);
		}
	}

	static final class Feed implements FailureReporter {
		/**
		 * Incremented on each showPanel call.
		 */
		int shown;

		public void showPanel(BoardPanel<?> panel) {
			shown++;
		}

		public void stop() {
		}
	}

	private GameTheorySidePanel tab(Source source) {
		return GameTheorySidePanel.create(source, Runnable::run, new Logger(home.resolve("log.txt")), new Feed());
	}

	@Test
	void opensTheOutlineAndAPositionsPage() {
		Source source = new Source();
		GameTheorySidePanel tab = tab(source);
		// Key 1 is the root node of the view's outline.
		TabPage page = tab.loadPageByGeneration(1L).toCompletableFuture().join();
		OutlineTree outline = page.outline();
		assertNotNull(outline);
		assertEquals(2, outline.childCount(1L));
		// childAt(1, 1) is the second child of the root, position "b".
		long second = outline.childAt(1L, 1L);
		TabPage child = tab.loadPageByGeneration(second).toCompletableFuture().join();
		assertEquals(second, child.settings().selectedKey());
		// The path runs from the root to the selected key, and "b" has two children of its own
		// since its length is 1.
		assertEquals(List.of(1L, second), child.settings().selectedPath());
		assertEquals("comment on b", child.settings().panel().commentary().orElseThrow());
		assertEquals(2, child.outline().childCount(second));
	}

	@Test
	void aRefreshedTabReadsItsSourceAgain() {
		// An array so the anonymous subclass can increment a value the test reads afterwards.
		int[] starts = {0};
		Source source = new Source() {
			@Override
			public void start() {
				starts[0]++;
			}
		};
		GameTheorySidePanel tab = tab(source);
		tab.loadPageByGeneration(1L).toCompletableFuture().join();
		// A sign-in or sign-out changed what the source reads (its assistance session): the tabs are refreshed.
		tab.refresh();
		tab.loadPageByGeneration(1L).toCompletableFuture().join();
		// A count of two shows the source was started again for the load after the refresh.
		assertEquals(2, starts[0]);
	}

	@Test
	void sendsACorrectionAnAnnotationAndAVoteAlongTheLine() {
		Source source = new Source();
		GameTheorySidePanel tab = tab(source);
		OutlineTree outline = tab.loadPageByGeneration(1L).toCompletableFuture().join().outline();
		// childAt(1, 0) is the first child, position "a", so the commands below carry positions [,
		// a] and moves [a].
		long first = outline.childAt(1L, 0L);
		tab.loadPageByGeneration(first).toCompletableFuture().join();
		TabPage corrected = tab.loadPageByGenerationWith(first,
				new PageRequest(BookAction.SUBMIT_CORRECTION, 0, 2, Optional.of("won"))).toCompletableFuture().join();
		tab.loadPageByGenerationWith(first, new PageRequest(BookAction.SUBMIT_ANNOTATION, 0, 0, Optional.of("a note")))
				.toCompletableFuture().join();
		tab.loadPageByGenerationWith(first, new PageRequest(BookAction.UP_VOTE, 0, 1, Optional.empty()))
				.toCompletableFuture().join();
		// Each request yields one command in order, with codes 7, 8 and 9 and the text, or
		// nothing, that the request carried.
		assertEquals(List.of("7:[, a]:[a]:won:7", "8:[, a]:[a]:a note:7", "9:[, a]:[a]::7"), source.commands);
		assertNotNull(corrected.settings());
		assertEquals(first, corrected.settings().selectedKey());
	}

	@Test
	void aRefusedSubmissionSaysWhyInWords() throws Exception {
		Source source = new Source() {
			@Override
			public CommandResult buildCommand(String position, List<String> positions, List<String> moves,
					PageRequest request, long version) {
				// Every command is refused as NOT_SIGNED_IN, whichever action is pressed.
				return CommandResult.of(RequestOutcome.rejected(SubmitOutcome.NOT_SIGNED_IN));
			}
		};
		GameTheorySidePanel tab = tab(source);
		tab.loadPageByGeneration(1L).toCompletableFuture().join();
		// Child 0 of the page holds the status label and child 2 holds the action buttons, by the
		// indexes used below.
		ApplicationFramework.UserInterface.Toolkit.Controls.Control page = tab.children().get(0);
		for (ApplicationFramework.UserInterface.Toolkit.Controls.Control control : page.getChildren().get(2).getChildren())
			if (control instanceof ApplicationFramework.UserInterface.Toolkit.Controls.Button button
					&& button.getText().equals("Vote up 1"))
				button.press();
		// Lets queued events run so the status label shows the refusal before it is read.
		javax.swing.SwingUtilities.invokeAndWait(() -> { });
		assertEquals("Not applied: Sign in to send a contribution",
				((ApplicationFramework.UserInterface.Toolkit.Controls.Label) page.getChildren().get(0)).getText());
	}

	@Test
	void anAnnotationIsWrittenInTheEditorWindowAndSentFromItsSave() throws Exception {
		// Skipped without a display because the editor needs a real owner window.
		org.junit.jupiter.api.Assumptions.assumeFalse(java.awt.GraphicsEnvironment.isHeadless(), "needs a display");
		Source source = new Source();
		TabPresenter page = new TabPresenter(source.view, OutlineTree.ofOpeningView(source.view), tab(source), new Feed());
		ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow owner =
				new ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow(
						new ApplicationFramework.UserInterface.Toolkit.Desktop.WindowKey("owner"), "owner",
						new ApplicationFramework.UserInterface.Toolkit.Controls.Label("owner", "owner", ""), null, false);
		page.bindOwner(() -> owner);
		// Opening the annotation editor sends nothing; the command waits for the editor's submit.
		javax.swing.SwingUtilities.invokeAndWait(() -> page.perform(BookAction.SUBMIT_ANNOTATION, 0));
		assertNotNull(page.editor, "the editor window is open");
		assertTrue(source.commands.isEmpty(), "nothing is sent before the editor's Save");

		javax.swing.SwingUtilities.invokeAndWait(page.editor::submit);
		// The two empty invokeAndWait calls let the work queued by submit, and what that work
		// queues, finish before the checks.
		javax.swing.SwingUtilities.invokeAndWait(() -> { });
		javax.swing.SwingUtilities.invokeAndWait(() -> { });
		assertEquals(1, source.commands.size());
		assertTrue(source.commands.getFirst().startsWith("8:"), source.commands.getFirst());
		assertNull(page.editor, "the editor closes once the annotation was taken");
		owner.dispose();
	}

	@Test
	void aTabThatEndedOffersNoActionAnyMore() {
		Source source = new Source();
		TabPresenter page = new TabPresenter(source.view, OutlineTree.ofOpeningView(source.view), tab(source), new Feed());
		// After the CLEAR state with true, the buttons stay on the page but each one is disabled.
		page.showState(TabState.CLEAR, true);
		List<ApplicationFramework.UserInterface.Toolkit.Controls.Control> controls =
				page.getControls().getFirst().getChildren().get(2).getChildren();
		// Guards against an empty control list, which would let the loop below pass without
		// checking any button.
		assertTrue(controls.stream().anyMatch(ApplicationFramework.UserInterface.Toolkit.Controls.Button.class::isInstance));
		for (ApplicationFramework.UserInterface.Toolkit.Controls.Control control : controls)
			if (control instanceof ApplicationFramework.UserInterface.Toolkit.Controls.Button button)
				assertFalse(button.isEnabled(), button.getText());
	}

	@Test
	void anUnknownPositionIsAnsweredWithoutOpeningAnything() {
		Source source = new Source();
		GameTheorySidePanel tab = tab(source);
		// Key 999 is not in the outline, yet the page answers SUCCESS and no command reaches the
		// source.
		TabPage page = tab.loadPageByGeneration(999L).toCompletableFuture().join();
		assertEquals(SubmitOutcome.SUCCESS, page.status());
		assertTrue(source.commands.isEmpty());
	}
}

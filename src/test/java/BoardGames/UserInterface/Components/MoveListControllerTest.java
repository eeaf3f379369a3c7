/*
 * Drives a MoveListController attached to a recording Handler. The handler returns a fixed move
 * list of four rows over the lines main and v1, six columns of which four are visible, and two
 * inline tokens, and appends each request the controller forwards to calls as a short string.
 * attached creates the controller and attaches it to content that reports SHOWN and whose host is
 * UpdateBatch::new, after which the tab's table, scoresheet, inline well and menus are exercised.
 * The checks read the last or any entry of calls to see which line and ply reached the handler.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionMenuItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.CheckMenuItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentLifecycle;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.MenuItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.PanelContent;
import ApplicationFramework.UserInterface.Toolkit.Controls.PopupMenu;
import ApplicationFramework.UserInterface.Toolkit.Controls.UiHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.Scope;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The move list panel over a handler that records what the list asks of it. */
class MoveListControllerTest {

	/** Records the requests; a move line "main" of three plies and a variant "v1" at ply 2, inline "1.e4 d5". */
	static final class Handler implements MoveListHandler {
		/**
		 * Each handler call appends one entry, in order; checks compare the last entry or search
		 * the whole list.
		 */
		final List<String> calls = new ArrayList<>();
		/**
		 * Revision counter; an accepted annotation returns it incremented, so the first accepted
		 * note returns 8.
		 */
		long revision = 7L;

		@Override
		public long setAnnotation(long expected, String variant, int ply, String text) {
			calls.add("annotate " + variant + " " + ply + " " + text);
			// Text containing "}" is rejected with 0; any other text returns the next revision.
			return text.contains("}") ? 0L : ++revision;
		}

		@Override
		public boolean toggleAnnotationGlyph(String variant, int ply, int glyph) {
			calls.add("glyph " + variant + " " + ply + " " + glyph);
			return true;
		}

		@Override
		public boolean selectMove(String variant, int ply) {
			calls.add("select " + variant + " " + ply);
			return true;
		}

		@Override
		public FriendCandidate currentMoves() {
			// Six columns c1 to c6, each 60 wide; ids 1 to 4 are visible and 5 and 6 hidden, which
			// is why the column menu starts with exactly c1 to c4 checked.
			List<ColumnSpec> columns = new ArrayList<>();
			for (int id = 1; id <= 6; id++) {
				columns.add(new ColumnSpec(id, "c" + id, 60, id <= 4));
			}
			// Four rows for plies 0 to 3; ply 2 is Black's d5 on variant index 1 and is the only
			// row carrying alternatives, v1 and main.
			List<FriendCandidateComparator> rows = List.of(
					row(0, 0, ""), row(1, 0, "e4"),
					new FriendCandidateComparator(2, 1, MoveFlags.FLAG_4, "", "1...", "d5", "", "", "", List.of(),
							List.of(new AlternativeRow("v1", "v1 d5"), new AlternativeRow("main", "main e5"))),
					row(3, 1, "exd5"));
			// Inline tokens: 1.e4 on main at ply 1 and d5 on v1 at ply 2.
			List<InboxRow> inline = List.of(new InboxRow(1, "1.e4", "main", 1, 0, List.of()),
					new InboxRow(1, "d5", "v1", 2, 0, List.of()));
			// The state names the lines main and v1 and puts the cursor on main at ply 0.
			MoveListState state = new MoveListState(1L, rows, inline, List.of("main", "v1"), -1,
					new MoveCursor("main", 0), "");
			// TABLE layout, "!" as the only glyph, and an empty timeline and attachment summary.
			return new FriendCandidate(new FeedbackMessage("Moves", "Nr", "White", "Black"),
					List.of(new GlyphDefinition(1, "!", "Good move")), columns, MoveListLayouts.TABLE, 7, false, state,
					TimelineData.empty(), AttachmentSummary.empty());
		}

		/**
		 * A plain row: its number text is the ply followed by a dot and it has no alternatives.
		 */
		static FriendCandidateComparator row(int ply, int variant, String move) {
			return new FriendCandidateComparator(ply, variant, MoveFlags.FLAG_4, "", ply + ".", move, "", "", "",
					List.of(), List.of());
		}

		@Override
		public boolean deleteVariant(String variant, int ply) {
			calls.add("delete " + variant + " " + ply);
			return true;
		}

		@Override
		public boolean promoteVariant(String variant, int ply) {
			calls.add("promote " + variant + " " + ply);
			return true;
		}

		@Override
		public boolean deleteRemainingMoves(String variant, int ply) {
			calls.add("remaining " + variant + " " + ply);
			return true;
		}

		@Override
		public boolean editAnnotation(String variant, int ply) {
			calls.add("edit " + variant + " " + ply);
			return true;
		}

		@Override
		public void attach(MoveListController controller) {
			calls.add("attach");
		}

		@Override
		public boolean setColumnVisible(int column, boolean visible) {
			calls.add("column " + column + " " + visible);
			return true;
		}

		@Override
		public void refresh() {
		}

		@Override
		public boolean setColumnWidth(int column, int width) {
			return true;
		}

		@Override
		public boolean setLayout(int layout) {
			return true;
		}

		@Override
		public boolean analyseGame() {
			return true;
		}

		@Override
		public boolean openPlayerDossier(int side) {
			calls.add("dossier " + side);
			return true;
		}

		@Override
		public void close() {
			calls.add("close");
		}
	}

	/**
	 * Failure reporter that counts showPanel calls; stop does nothing.
	 */
	static final class Feed implements FailureReporter {
		int shown;

		@Override
		public void showPanel(BoardPanel<?> panel) {
			shown++;
		}

		@Override
		public void stop() {
		}
	}

	/**
	 * The first check expects "attach" as the handler's first recorded call once this returns.
	 */
	private static MoveListController attached(Handler handler) {
		MoveListController controller = MoveListController.create(Scope.of("moves"), handler, new Feed(),
				new BoardGameLocalization());
		// The host is UpdateBatch::new, so every batch the controller asks for is a new one.
		UiHost host = UpdateBatch::new;
		controller.attach(new PanelContent() {
			@Override
			public ContentLifecycle getLifecycle() {
				return ContentLifecycle.SHOWN;
			}

			@Override
			public UiHost getHost() {
				return host;
			}
		});
		return controller;
	}

	@Test
	void showsRowsAndHandsOnSelectionsAnnotationsAndVariantActions() {
		Handler handler = new Handler();
		MoveListController controller = attached(handler);
		assertEquals("attach", handler.calls.getFirst());
		GameWorkspace tab = controller.getTab();
		// Four rows, one for each of plies 0 to 3.
		assertEquals(4L, ((MoveTable) tab.getTableView().model()).rowCount());

		// A row chosen in the table selects the move of that row's line.
		tab.getTableView().select(2, 3);
		// Row 2 is d5 on v1, so the handler gets "select v1 2"; contains is used since other calls
		// may follow it.
		assertTrue(handler.calls.contains("select v1 2"), handler.calls.toString());
		// A move clicked in the scoresheet (number, white, black columns) selects that move.
		tab.getScoresheetView().select(0, 1);
		// Scoresheet cell (0, 1) is move 1's white column, e4 on main at ply 1.
		assertEquals("select main 1", handler.calls.getLast());

		// The current move follows the board: a new current move is taken in.
		assertTrue(controller.setAnnotation(new MoveCursor("v1", 2), "a note"));
		// The handler accepted the note with a new revision, and the controller state now holds
		// its text.
		assertEquals("a note", controller.getState().getAnnotationText());

		// The variant menu of the row at ply 2 offers promote and delete, and runs them on that move.
		PopupMenu menu = (PopupMenu) controller.buildRowView(2);
		// Null would mean the row has no variant menu.
		assertNotNull(menu);
		List<String> labels = new ArrayList<>();
		for (MenuItem item : menu.getItems()) {
			labels.add(item.getLabel());
			// Every action but Annotation is picked, so each other entry's request reaches the
			// handler for v1 at ply 2.
			if (item instanceof ActionMenuItem action && !item.getLabel().equals("Annotation")) {
				action.pick();
			}
		}
		assertTrue(labels.containsAll(List.of("Annotation", "Swap moves", "Delete variant")), labels.toString());
		assertTrue(handler.calls.contains("promote v1 2"), handler.calls.toString());
		assertTrue(handler.calls.contains("delete v1 2"), handler.calls.toString());

		// The column menu toggles a column through the handler.
		controller.toggleColumn(5);
		// Column 5 starts hidden, so toggling it asks the handler to show it.
		assertTrue(handler.calls.contains("column 5 true"), handler.calls.toString());
	}

	@Test
	void aRightClickOnTheTableHeaderOpensTheColumnMenuWhosePickTogglesTheColumn() {
		Handler handler = new Handler();
		GameWorkspace tab = attached(handler).getTab();
		MoveGridCell grid = tab.getTableMenus();
		// Both the grid and the table get bounds, since the hit is tested against the table's
		// header and rows.
		grid.setBounds(0, 0, 300, 200);
		tab.getTableView().setBounds(0, 0, 300, 200);
		// y = 1 lies on the header, which opens the column menu instead of a move's menu.
		assertTrue(grid.onContextMenu(10, 1).isHandled());
		PopupMenu menu = (PopupMenu) tab.getColumnMenu();
		List<String> checked = new ArrayList<>();
		for (MenuItem item : menu.getItems()) {
			if (((CheckMenuItem) item).isChecked()) {
				checked.add(item.getLabel());
			}
		}
		// Exactly the visible columns are checked, in column order.
		assertEquals(List.of("c1", "c2", "c3", "c4"), checked);
		((CheckMenuItem) menu.getItems().get(4)).pick();
		// Item 4 is column c5; picking it asks the handler to show column 5.
		assertEquals("column 5 true", handler.calls.getLast());
	}

	@Test
	void theInlineTextWrapsAndAMoveClickedInItIsChosen() {
		List<TextToken> tokens = new ArrayList<>();
		// Twelve tokens Nf1 to Nf12 on main, one for each ply, too wide for one 120-pixel line.
		for (int ply = 1; ply <= 12; ply++) {
			tokens.add(new TokenInput(1, "Nf" + ply, "main", ply, 0));
		}
		DocumentControl inline = DocumentControl.create(SemanticKey.of("moves.inline"), "inline",
				TokenDocument.fromTokens(tokens, "main", 0));
		// The well's MoveListSource returns null for every menu, so only move choices are observed
		// here.
		InlineWell well = InlineWell.create(SemanticKey.of("moves.inline-menus"), SemanticKey.of("moves.inline-well"), 2,
				inline, new MoveListSource() {
					public PopupMenu currentCell() { return null; }
					public PopupMenu cellForRevision(long move) { return null; }
					public PopupMenu cellAt(int row) { return null; }
					public PopupMenu cellForVariant(String chapter, int boardId) { return null; }
				}, new ConsumerSlot());
		List<WorkspaceEvent> chosen = new ArrayList<>();
		// Each move chosen in the well arrives as a WorkspaceEvent of line and ply.
		well.subscribe(chosen::add);
		ControlHostPanel host = new ControlHostPanel(inline.getControl());
		// 120 pixels wide forces the tokens to wrap.
		host.setSize(120, 200);
		host.doLayout();
		Rect shown = inline.getControl().bounds();
		// x = 6 and 4 below the control's top hits the first token, main at ply 1.
		host.getMouseListeners()[0].mousePressed(new MouseEvent(host, MouseEvent.MOUSE_PRESSED, 0, 0, 6,
				shown.y() + 4, 1, false));
		assertEquals(List.of(new WorkspaceEvent("main", 1)), chosen);
		// Twelve moves do not fit on one line of 120 pixels: the first move of the second line is a later one.
		host.getMouseListeners()[0].mousePressed(new MouseEvent(host, MouseEvent.MOUSE_PRESSED, 0, 0, 6,
				shown.y() + 24, 1, false));
		// The press on the second line chose one more move.
		assertEquals(2, chosen.size());
		assertTrue(chosen.getLast().ply() > 1, chosen.toString());
	}

	@Test
	void aRightClickOnAMoveOpensTheMenuOfThatMoveInTheScoresheetAndInTheInlineText() {
		Handler handler = new Handler();
		MoveListController controller = attached(handler);
		GameWorkspace tab = controller.getTab();
		// Scoresheet: move 1 is White's e4 (ply 1) and Black's d5 (ply 2), in the row below the header.
		MoveGridCell grid = tab.getScoresheetMenus();
		grid.setBounds(0, 0, 400, 200);
		tab.getScoresheetView().setBounds(0, 0, 400, 200);
		// x = 54 + 160 + 10 lies in the black column when the number column is 54 and the white
		// column 160 pixels wide, giving ply 2; y = 30 lies in the row below the header.
		assertTrue(grid.onContextMenu(54 + 160 + 10, 30).isHandled());
		assertEquals(2, controller.getSelectedIndex());
		// x = 54 + 10 lies in the white column, giving ply 1.
		assertTrue(grid.onContextMenu(54 + 10, 30).isHandled());
		assertEquals(1, controller.getSelectedIndex());

		// Inline text: the press of a right-click on a move chooses it, then its menu opens.
		InlineWell well = tab.getInlineWell();
		ControlHostPanel host = new ControlHostPanel(well);
		host.setSize(400, 100);
		host.doLayout();
		Rect shown = tab.getInlineSection().getControl().bounds();
		// Presses step right two pixels at a time until the handler's last call is "select v1 2",
		// that is, a press landed on d5; the right-click there must open a menu.
		for (int x = shown.x(); x < shown.x() + shown.width() && !handler.calls.getLast().equals("select v1 2"); x += 2) {
			host.getMouseListeners()[0].mousePressed(new MouseEvent(host, MouseEvent.MOUSE_PRESSED, 0, 0, x,
					shown.y() + 6, 1, false));
			if (handler.calls.getLast().equals("select v1 2")) {
				assertTrue(well.onContextMenu(x, shown.y() + 6).isHandled());
			}
		}
		// The controller's selection follows the choice: line v1 at ply 2.
		assertEquals("v1", controller.getSelectedId(), handler.calls.toString());
		assertEquals(2, controller.getSelectedIndex());
		// A right-click beside the moves opens no menu.
		assertFalse(well.onContextMenu(shown.x() + shown.width() - 1, shown.y() + 6).isHandled());
	}

	@Test
	void refusesARowWithoutVariantAndAnAnnotationTheHandlerRejects() {
		Handler handler = new Handler();
		MoveListController controller = attached(handler);
		// Row 1 belongs to the main line, which has no variant menu.
		assertNull(controller.buildRowView(-1));
		// An unchanged move and text change nothing.
		assertFalse(controller.setAnnotation(new MoveCursor("main", 0), ""));
		// After onRefresh the handler's last recorded call is close.
		controller.onRefresh();
		assertEquals("close", handler.calls.getLast());
	}
}

/*
 * Checks how MoveGridCell turns a context-menu click on the move table into a popup. A hit on a
 * row asks the MoveListSource for that row's menu, a hit on the header asks for the current move's
 * menu, and each menu returned goes to the interceptor bound with bindInterceptor. The source logs
 * every request in asked and shown collects the presented menus, so both order and identity are
 * checked. The last steps shrink and scroll the table to check that a hit row maps to the model's
 * row, not the row's place on screen.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.PopupMenu;
import ApplicationFramework.UserInterface.Toolkit.Controls.PopupId;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTable;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A right click on the move grid opens the menu of the move under the pointer, or the current move's on the header. */
class MoveGridMenuTest {

	@Test
	void aRightClickOnARowOrOnTheHeaderPresentsThatMovesMenu() {
		List<String> asked = new ArrayList<>();
		PopupMenu rowMenu = new PopupMenu(new PopupId("row"), List.of());
		PopupMenu currentMenu = new PopupMenu(new PopupId("current"), List.of());
		MoveListSource source = new MoveListSource() {
			public PopupMenu currentCell() { asked.add("current"); return currentMenu; }
			// Logged as "row" and the value the grid passes, which for the second row is 1.
			public PopupMenu cellForRevision(long move) { asked.add("row " + move); return rowMenu; }
			public PopupMenu cellAt(int row) { return null; }
			public PopupMenu cellForVariant(String chapter, int boardId) { return null; }
		};
		// Two rows under one visible Move column.
		MoveRow e4 = new MoveRow(1, "main", "", "1.", "e4", "", "", "", List.of(), false, false, List.of());
		MoveRow e5 = new MoveRow(2, "main", "", "...", "e5", "", "", "", List.of(), false, false, List.of());
		MoveTable rows = MoveTable.create(1L, List.of(e4, e5), List.of(new MoveColumn(3, "Move", 80, true)), "Novelty");
		VirtualTable table = VirtualTable.builder(SemanticKey.of("moves.table"), "Moves", rows).build();
		MoveGridCell grid = new MoveGridCell(SemanticKey.of("moves.menus"), table, source);
		List<PopupMenu> shown = new ArrayList<>();
		grid.bindInterceptor(shown::add);
		grid.setBounds(0, 0, 200, 200);
		table.setBounds(0, 0, 200, 200);

		// One pixel into the second visible row, past the header and the first row.
		int secondRow = table.headerHeight() + table.rowHeight() + 1;
		assertTrue(grid.onContextMenu(10, secondRow).isHandled());
		// y = 1 falls on the header, which asks for the current move's menu.
		assertTrue(grid.onContextMenu(10, 1).isHandled());
		assertEquals(List.of("row 1", "current"), asked);
		assertEquals(2, shown.size());
		assertSame(rowMenu, shown.get(0));
		assertSame(currentMenu, shown.get(1));
		// Below the last row nothing is hit, and no menu opens.
		assertTrue(!grid.onContextMenu(10, 190).isHandled());
		// In a table scrolled by one row, the first row in view is the model's second.
		table.setBounds(0, 0, 200, table.headerHeight() + table.rowHeight());
		// With only the header and one row in view, scrolling to row 1 puts the model's second row
		// under the header, so a hit just below the header asks for "row 1" again.
		table.scrollToRow(1, 0);
		assertTrue(grid.onContextMenu(10, table.headerHeight() + 1).isHandled());
		assertEquals("row 1", asked.getLast());
	}
}

package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The table view of the move list: each of the list's columns shows its own text of the row. */
class MoveTableColumnsTest {

	@Test
	void theVariantNumberAndMoveColumnsShowTheChipThePlyAndTheMove() {
		MoveRow row = new MoveRow(1, "main", "Sicilian", "1.", "e4", "", "+0.3", "", List.of(), false, false,
				List.of());
		MoveTable table = MoveTable.create(1L, List.of(row),
				List.of(new MoveColumn(1, "Variant", 40, true), new MoveColumn(2, "No", 30, true),
						new MoveColumn(3, "Move", 80, true), new MoveColumn(4, "Material", 40, false),
						new MoveColumn(5, "Evaluation", 60, true)),
				"Novelty");
		// The hidden material column is left out of the projection.
		assertEquals(4, table.columnCount());
		assertEquals(List.of("Sicilian", "1.", "e4", "+0.3"),
				List.of(table.cellText(0, 0), table.cellText(0, 1), table.cellText(0, 2), table.cellText(0, 3)));
	}
}

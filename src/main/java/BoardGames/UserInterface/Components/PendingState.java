package BoardGames.UserInterface.Components;

import java.util.List;

/**
 * A move-list state that passed validation and waits to be committed, with its columns, layout
 * and enablement words and numbering mode.
 */
record PendingState(MoveListState state, List<ColumnSpec> columns, int layout, int enablement,
		boolean alternateNumbering) {
}

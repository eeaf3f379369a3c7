package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/**
 * One move out of a Game Theory position: the position it leads to, the move, whether it is one of
 * the best moves, and the outline cell of the child row.
 *
 * @param <P> the position type
 * @param <M> the move type
 */
record MoveEdge<P, M>(P child, M move, boolean best, CellDescriptor cell) {

	MoveEdge {
		Objects.requireNonNull(child, "child");
		Objects.requireNonNull(move, "move");
		Objects.requireNonNull(cell, "cell");
	}
}

package BoardGames.UserInterface.Components;

import java.util.function.Consumer;

/**
 * Hands a move chosen in the table, score sheet, inline text or evaluation graph to the move list
 * controller: the move of its line, or the move of the list's row at that ply when the view names
 * no line.
 */
final class RowListener implements Consumer<WorkspaceEvent> {
	private final MoveListController controller;

	RowListener(MoveListController controller) {
		this.controller = controller;
	}

	@Override
	public void accept(WorkspaceEvent event) {
		if (event.variantId().isEmpty()) {
			controller.promoteVariantAt(event.ply());
		} else {
			controller.selectVariant(event.variantId(), event.ply());
		}
	}
}

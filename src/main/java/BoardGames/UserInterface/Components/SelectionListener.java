package BoardGames.UserInterface.Components;

import java.util.function.Consumer;

/**
 * Hands a choice made in a variant list to the move list controller: the chosen line at the move
 * the list was opened at, or the line of that row when the choice names none.
 */
final class SelectionListener implements Consumer<SelectionEvent> {
	private final MoveListController controller;

	SelectionListener(MoveListController controller) {
		this.controller = controller;
	}

	@Override
	public void accept(SelectionEvent event) {
		if (event.variantId().isEmpty()) {
			controller.promoteVariantAt(event.index());
		} else {
			controller.selectVariant(event.variantId(), event.index());
		}
	}
}

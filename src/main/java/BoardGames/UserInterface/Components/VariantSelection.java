package BoardGames.UserInterface.Components;

import java.util.function.Consumer;

/** Hands a glyph toggled in a move's annotation menu to the controller, with the move's line and ply. */
final class VariantSelection implements Consumer<Integer> {
	private final MoveListController controller;
	private final String variantId;
	private final int index;

	VariantSelection(MoveListController controller, String variantId, int index) {
		this.controller = controller;
		this.variantId = variantId;
		this.index = index;
	}

	@Override
	public void accept(Integer glyph) {
		controller.requestAnnotation(variantId, index, glyph);
	}
}

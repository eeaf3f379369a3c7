package BoardGames.UserInterface.Components;

import java.util.function.Consumer;

/** Hands an annotation typed in the workspace's editor to the move list controller to save. */
final class EditListener implements Consumer<String> {
	private final MoveListController controller;

	EditListener(MoveListController controller) {
		this.controller = controller;
	}

	@Override
	public void accept(String text) {
		controller.appendComment(text);
	}
}

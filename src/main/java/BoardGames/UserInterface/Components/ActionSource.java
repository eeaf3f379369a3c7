package BoardGames.UserInterface.Components;

import java.util.function.Consumer;

/** Hands a column toggled in the move list's column menu to the controller. */
final class ActionSource implements Consumer<Integer> {
	private final MoveListController controller;

	ActionSource(MoveListController controller) {
		this.controller = controller;
	}

	@Override
	public void accept(Integer column) {
		controller.toggleColumn(column);
	}
}

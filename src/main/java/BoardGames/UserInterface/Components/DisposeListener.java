package BoardGames.UserInterface.Components;

import java.util.function.Consumer;

/** Hands a player chosen in the workspace's players panel to the move list controller. */
final class DisposeListener implements Consumer<IdentityEvent> {
	private final MoveListController controller;

	DisposeListener(MoveListController controller) {
		this.controller = controller;
	}

	@Override
	public void accept(IdentityEvent event) {
		controller.requestFocus(event.side());
	}
}

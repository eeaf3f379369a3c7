package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ViewportReceiver;

/** The receiver the move list controller binds to the workspace's evaluation graph. */
final class EvaluationViewport extends ViewportReceiver {
	private final MoveListController controller;

	EvaluationViewport(MoveListController controller) {
		this.controller = controller;
	}
}

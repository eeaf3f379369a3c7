package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnWidthChange;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnWidthReceiver;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ResizeIntent;

/** Hands a column width the user dragged in the move table to the controller, which stores it. */
final class ColumnWidthListener implements ColumnWidthReceiver {
	private final MoveListController controller;

	ColumnWidthListener(MoveListController controller) {
		this.controller = controller;
	}

	@Override
	public void onColumnWidthChanged(ColumnWidthChange change) {
		controller.handleIntent(new ResizeIntent(change.columnId(), change.width()));
	}
}

package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.SelectionChange;

import java.util.function.Consumer;

/** Hands a row chosen in the move table to the workspace's receiver as the ply of that row. */
final class TableSelectionForwarder implements Consumer<SelectionChange> {
	private final GameWorkspace workspace;
	private final Consumer<WorkspaceEvent> receiver;

	TableSelectionForwarder(GameWorkspace workspace, Consumer<WorkspaceEvent> receiver) {
		this.workspace = workspace;
		this.receiver = receiver;
	}

	@Override
	public void accept(SelectionChange change) {
		// A row's id is one more than its ply.
		if (change.rowId() <= 0L) {
			return;
		}
		receiver.accept(new WorkspaceEvent("", GameWorkspace.toIndex(change.rowId())));
	}
}

package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.SelectionChange;

import java.util.function.Consumer;

/** Hands a move chosen in the score sheet to the workspace's receiver as the ply in that cell. */
final class ScoresheetSelectionForwarder implements Consumer<SelectionChange> {
	private final GameWorkspace workspace;
	private final Consumer<WorkspaceEvent> receiver;

	ScoresheetSelectionForwarder(GameWorkspace workspace, Consumer<WorkspaceEvent> receiver) {
		this.workspace = workspace;
		this.receiver = receiver;
	}

	@Override
	public void accept(SelectionChange change) {
		int ply = workspace.scoresheetValueAt(change.rowId(), change.columnId());
		if (ply > 0) {
			receiver.accept(new WorkspaceEvent("", ply));
		}
	}
}

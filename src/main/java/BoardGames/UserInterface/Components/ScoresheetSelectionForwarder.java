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
		// The table tells the column's position; the sheet reads its cells by the column's key.
		ScoreSheet sheet = (ScoreSheet) workspace.getScoresheetView().model();
		if (change.columnId() < 0 || change.columnId() >= sheet.columnCount()) {
			return;
		}
		int ply = workspace.scoresheetValueAt(change.rowId(), sheet.columnKey(change.columnId()));
		if (ply > 0) {
			receiver.accept(new WorkspaceEvent("", ply));
		}
	}
}

package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.PopupMenu;

/** The menus of the workspace's moves, as the move list controller builds them. */
final class TabListener implements MoveListSource {
	private final MoveListController controller;

	TabListener(MoveListController controller) {
		this.controller = controller;
	}

	/** The header's menu: the column menu the workspace holds for the table's header. */
	@Override
	public PopupMenu currentCell() {
		return (PopupMenu) controller.getTab().getColumnMenu();
	}

	@Override
	public PopupMenu cellForRevision(long move) {
		return (PopupMenu) controller.rowViewForRevision(move);
	}

	@Override
	public PopupMenu cellAt(int row) {
		return (PopupMenu) controller.buildRowView(row);
	}

	@Override
	public PopupMenu cellForVariant(String chapter, int boardId) {
		return (PopupMenu) controller.buildVariantView(chapter, boardId);
	}
}

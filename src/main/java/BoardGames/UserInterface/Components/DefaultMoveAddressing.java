package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.PopupMenu;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTable;

/**
 * The {@link MoveAddressing} in which a header click addresses the current cell
 * and a grid cell addresses the model row under it.
 */
final class DefaultMoveAddressing implements MoveAddressing
{
	private DefaultMoveAddressing()
	{
	}

	static final DefaultMoveAddressing INSTANCE = new DefaultMoveAddressing();

	@Override
	public PopupMenu addressCell( MoveListSource choice )
	{
		// A header click addresses the current move's menu, whatever column was clicked.
		return choice.currentCell();
	}


	@Override
	public PopupMenu addressCellAt( MoveListSource choice, VirtualTable table, int row, int column )
	{
		// The table row is converted to a model row before the lookup; the column is ignored.
		return choice.cellForRevision( table.modelRowAt( row ) );
	}
}

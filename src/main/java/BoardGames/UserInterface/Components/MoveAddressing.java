package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.PopupMenu;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTable;

/**
 * How a grid position resolves to the menu for the move it names.
 */
interface MoveAddressing
{
	/**
	 * The menu for a click on the grid's header.
	 *
	 * @return the menu, or null when there is none
	 */
	PopupMenu addressCell( MoveListSource choice );


	/**
	 * The menu for a clicked grid position.
	 *
	 * @param row the table row
	 * @param column the table column
	 * @return the menu, or null when the position names no move
	 */
	PopupMenu addressCellAt( MoveListSource choice, VirtualTable table, int row, int column );
}

package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.PopupMenu;

/**
 * The source of the menus the move list opens for its moves.
 */
public interface MoveListSource {
	/**
	 * The menu for the current move.
	 *
	 * @return the menu, or null when there is none
	 */
	PopupMenu currentCell();

	/**
	 * The menu for a move.
	 *
	 * @param move the move's model row
	 * @return the menu, or null when there is none
	 */
	PopupMenu cellForRevision(long move);

	/**
	 * The menu for a row.
	 *
	 * @param row the row
	 */
	PopupMenu cellAt(int row);

	/**
	 * The menu for a move in a chapter and board.
	 *
	 * @param chapter the chapter
	 * @param boardId the board
	 * @return the menu, or null when there is none
	 */
	PopupMenu cellForVariant(String chapter, int boardId);
}

package BoardGames.UserInterface.Components;

/**
 * The operations through which the game handlers drive the move list.
 */
public interface MoveListHandler
{
	/**
	 * Records a played move.
	 *
	 * @param revision the revision that entered the move
	 * @param san the move in Standard Algebraic Notation
	 * @param ply the ply of the move
	 * @param classification the move's classification
	 * @return the identity of the recorded move
	 */
	long recordRevision(long revision, String san, int ply, String classification);


	/**
	 * Stamps annotation symbols onto a recorded move.
	 *
	 * @param symbols the annotation symbols
	 * @param ply the ply to annotate
	 * @return {@code true} if the annotation was applied
	 */
	boolean annotate(String symbols, int ply);


	/**
	 * Selects a recorded move.
	 *
	 * @param chapter the chapter that owns the move
	 * @param boardId the board that owns the move
	 * @param revision the revision to select
	 * @return {@code true} if the move was selected
	 */
	boolean selectMove(String chapter, int boardId, int revision);


	/**
	 * The moves the list currently holds.
	 */
	FriendCandidate currentMoves();


	/**
	 * Deletes a move variant.
	 *
	 * @return {@code true} if the variant was deleted
	 */
	boolean deleteVariant(String chapter, int boardId);


	/**
	 * Promotes a move variant.
	 *
	 * @return {@code true} if the variant was promoted
	 */
	boolean promoteVariant(String chapter, int boardId);


	/**
	 * Deletes the moves remaining after a move.
	 *
	 * @return {@code true} if the remaining moves were deleted
	 */
	boolean clearVariant(String chapter, int boardId);


	/**
	 * Opens editing of a move's comment.
	 *
	 * @return {@code true} if comment editing was opened
	 */
	boolean addComment(String chapter, int boardId);


	/**
	 * Binds the handler to a controller.
	 *
	 * @param controller the controller to bind
	 */
	void bind(MoveListController controller);


	/**
	 * Whether the list has the given column.
	 */
	boolean hasColumn(int column);


	/**
	 * Whether the given column can be edited.
	 */
	boolean isEditable(int column);


	/**
	 * Whether the list holds changes that have not yet been applied.
	 */
	boolean hasPendingChanges();


	/**
	 * Shows or hides a column.
	 *
	 * @param column the column to change
	 * @param visible whether the column is shown
	 * @return {@code true} if the change was accepted
	 */
	boolean toggleColumn(int column, boolean visible);


	/**
	 * Refreshes the move list.
	 */
	void refresh();


	/**
	 * Changes a column's width.
	 *
	 * @param column the column whose width changes
	 * @param width the new width
	 * @return {@code true} if the change was accepted
	 */
	boolean setColumnWidth(int column, int width);
}

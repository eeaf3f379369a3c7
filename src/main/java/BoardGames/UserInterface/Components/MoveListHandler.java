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
	long setAnnotation(long revision, String san, int ply, String classification);


	/**
	 * Stamps annotation symbols onto a recorded move.
	 *
	 * @param symbols the annotation symbols
	 * @param ply the ply to annotate
	 * @param glyphCode the code of the glyph to add or remove
	 * @return {@code true} if the annotation was applied
	 */
	boolean toggleAnnotationGlyph(String symbols, int ply, int glyphCode);


	/**
	 * Selects a recorded move.
	 *
	 * @param chapter the chapter that owns the move
	 * @param boardId the ply of the move
	 * @return {@code true} if the move was selected
	 */
	boolean selectMove(String chapter, int boardId);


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
	boolean deleteRemainingMoves(String chapter, int boardId);


	/**
	 * Opens editing of a move's comment.
	 *
	 * @return {@code true} if comment editing was opened
	 */
	boolean editAnnotation(String chapter, int boardId);


	/**
	 * Binds the handler to a controller.
	 *
	 * @param controller the controller to bind
	 */
	void attach(MoveListController controller);





	/**
	 * Shows or hides a column.
	 *
	 * @param column the column to change
	 * @param visible whether the column is shown
	 * @return {@code true} if the change was accepted
	 */
	boolean setColumnVisible(int column, boolean visible);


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


	/**
	 * Switches the list to another layout.
	 *
	 * @param layoutCode the layout code: table, scoresheet or inline
	 * @return {@code true} if the layout changed
	 */
	boolean setLayout(int layoutCode);


	/**
	 * Starts the analysis of the game.
	 *
	 * @return {@code true} if the analysis was started
	 */
	boolean analyseGame();


	/**
	 * Opens the dossier of a player.
	 *
	 * @param side the player's side, 0 or 1
	 * @return {@code true} if a dossier was opened
	 */
	boolean openPlayerDossier(int side);


	/**
	 * Detaches the handler from the model; later requests are refused.
	 */
	void close();
}

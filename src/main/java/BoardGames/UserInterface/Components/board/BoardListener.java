package BoardGames.UserInterface.Components.board;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;

import java.nio.file.Path;

/**
 * Receives notifications about changes to a board's position and presentation.
 */
public interface BoardListener
{
	/**
	 * Fired when the whole position is replaced.
	 */
	void onPositionReset( Position newPosition );

	/**
	 * Fired after a move has been applied.
	 */
	void onMoveApplied( Position before, Move move, Position after );

	/**
	 * Fired when the position file changes.
	 */
	void onFileChanged( Path filePath );

	/**
	 * Fired after a presentation change.
	 */
	default void onViewChanged()
	{
	}

	/** Fired when the current move effect is withdrawn. */
	default void onEffectSuppressed()
	{
	}

	/** Fired with a move's preview effect. */
	default void onEffectPreview( Position before, Move move, Position after )
	{
	}
}

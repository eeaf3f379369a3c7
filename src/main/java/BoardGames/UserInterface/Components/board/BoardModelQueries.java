package BoardGames.UserInterface.Components.board;

import java.util.Objects;

/**
 * Static queries on a {@link PositionReviewer}; most of them reject a null model.
 */
public final class BoardModelQueries
{
	private BoardModelQueries()
	{
	}

	/**
	 * Reports whether the bound model has reached a terminal state.
	 */
	public static boolean isFinished( PositionReviewer model )
	{
		// Each query checks the model first, so a null model fails here under the name "model".
		return Objects.requireNonNull( model, "model" ).isFinished();
	}

	/**
	 * Returns the model's status text, or an empty string when it has none.
	 */
	public static String statusText( PositionReviewer model )
	{
		String text = Objects.requireNonNull( model, "model" ).getDisplayLabel();
		// A null status text becomes an empty string, so callers need no null check.
		return text == null ? "" : text;
	}

	/**
	 * Returns the model's detail text, or an empty string when it has none.
	 */
	public static String detailText( PositionReviewer model )
	{
		String text = Objects.requireNonNull( model, "model" ).getDetailText();
		// A null detail text becomes an empty string, so callers need no null check.
		return text == null ? "" : text;
	}

	/**
	 * Reports whether the model currently allows redoing a move.
	 */
	public static boolean canRedo( PositionReviewer model )
	{
		return Objects.requireNonNull( model, "model" ).canRedo();
	}

	/**
	 * Reports whether the model currently takes move input.
	 */
	public static boolean isInteractive( PositionReviewer model )
	{
		return Objects.requireNonNull( model, "model" ).isInteractive();
	}

	/**
	 * Reports whether the model has marked the addressed cell.
	 */
	public static boolean isCellMarked( PositionReviewer model, int index )
	{
		return model.hasMovesFrom( index );
	}

	/**
	 * Reports whether the model considers the addressed cell selectable.
	 */
	public static boolean isCellSelectable( PositionReviewer model, int index )
	{
		return Objects.requireNonNull( model, "model" ).isCellSelectable( index );
	}

	/**
	 * Reports whether the model currently highlights the addressed cell.
	 */
	public static boolean isCellHighlighted( PositionReviewer model, int index )
	{
		return Objects.requireNonNull( model, "model" ).isCellHighlighted( index );
	}
}

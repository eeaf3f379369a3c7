package BoardGames.UserInterface.Components;

import BoardGamesCore.GameRecord.Notation.MoveNotation;

/**
 * The move formats moves are shown in.
 */
public final class MoveFormats {

	private MoveFormats() {
	}

	/**
	 * The notation moves are shown in for the chosen move format: a chess notation with its
	 * glyph symbols (see {@link MoveTableBuilder#chessNotation}); any other notation unchanged.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static MoveNotation forDisplay(MoveNotation notation) {
		Object display = MoveTableBuilder.chessNotation(notation);
		return display instanceof MoveNotation shown ? shown : notation;
	}
}

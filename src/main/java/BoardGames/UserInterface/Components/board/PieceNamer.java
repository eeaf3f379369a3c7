package BoardGames.UserInterface.Components.board;

import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Side;

import java.util.Objects;

/** Names each piece slot of a board as the accessibility describer speaks the piece. */
public final class PieceNamer implements SlotDescriber {

	private final AccessibilityDescriber describer;

	public PieceNamer(AccessibilityDescriber describer) {
		this.describer = Objects.requireNonNull(describer, "describer");
	}

	@Override
	public String describeSlot(Side side, PieceKind kind) {
		return describer.describePiece(side, kind);
	}
}

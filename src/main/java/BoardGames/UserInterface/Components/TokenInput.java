package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * One inline token of the move text, as the move list builds it from an annotation box: its kind
 * (1 a move, 2 a comment, 3 a label), its text, the line and ply it belongs to, and its flags
 * (flag 1 marks the highlighted token).
 */
record TokenInput(int kind, String token, String variantId, int number, int flags)
		implements TextToken {

	TokenInput {
		Objects.requireNonNull(token, "token");
		Objects.requireNonNull(variantId, "variantId");
	}

	@Override
	public int getType() {
		return kind;
	}

	@Override
	public String getText() {
		return token;
	}

	/** A word token attached to a ply of a line is a move. */
	@Override
	public boolean isMove() {
		return kind == 1 && number > 0 && !variantId.isEmpty();
	}

	@Override
	public String getVariantId() {
		return variantId;
	}

	@Override
	public int getPly() {
		return number;
	}

	@Override
	public boolean isHighlighted() {
		return (flags & MoveFlags.FLAG_1) != 0;
	}
}

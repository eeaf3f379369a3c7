package BoardGames.UserInterface.Components;

import java.util.List;

/**
 * The summary of one annotation box of the game: the key of its kind, its text, the line and ply
 * it is attached to (empty and zero when none), its flags and the glyph codes of the move it is
 * attached to.
 */
record InboxRow(int kind, String token, String variantId, int ply, int flags, List<Integer> glyphIds) {

	InboxRow {
		token = token == null ? "" : token;
		variantId = variantId == null ? "" : variantId;
		glyphIds = List.copyOf(glyphIds);
	}

	/** The ply the box is attached to, as the move list numbers its rows. */
	int number() {
		return ply;
	}

	/** The box's flags, as the move list hands them on with its token. */
	int index() {
		return flags;
	}
}

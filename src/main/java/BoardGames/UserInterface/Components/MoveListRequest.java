package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Command;
import ApplicationFramework.UserInterface.Toolkit.Controls.CommandId;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlAction;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

/**
 * What the annotation menu of one move offers: the glyphs that may be set (up to
 * {@code maxGlyphs}, none when it is zero), those the move carries, where a toggled glyph id goes,
 * the comment editor command, and the variant commands that apply (promote and delete for a
 * variant; delete-remaining when moves follow).
 */
public record MoveListRequest(List<MoveToken> glyphs, int maxGlyphs, Set<Integer> selectedGlyphs,
		Consumer<Integer> glyphReceiver, Command editAnnotation, boolean isVariant,
		Command promoteVariant, Command deleteVariant, boolean hasRemainingMoves,
		Command deleteRemainingMoves) {

	public MoveListRequest {
		glyphs = List.copyOf(glyphs);
		selectedGlyphs = Set.copyOf(selectedGlyphs);
		Objects.requireNonNull(glyphReceiver, "glyphReceiver");
		Objects.requireNonNull(editAnnotation, "editAnnotation");
	}

	/**
	 * The menu of one move as the move list controller builds it: every glyph of the game type may
	 * be set, the move's own glyphs are checked and toggles go to {@code selection}; promote and
	 * delete are offered for a variant, delete-remaining when moves follow. The controller's actions
	 * become the menu's commands.
	 *
	 * @param index the move's ply in the list
	 */
	MoveListRequest(int index, List<MoveToken> glyphs, List<Integer> applied, boolean isVariant,
			boolean hasRemainingMoves, Consumer<Integer> selection, ControlAction edit, ControlAction promote,
			ControlAction delete, ControlAction deleteRemaining) {
		this(glyphs, glyphs.size(), new HashSet<>(applied), selection, command(edit), isVariant, command(promote),
				command(delete), hasRemainingMoves, command(deleteRemaining));
	}

	/** A command that applies the action. */
	private static Command command(ControlAction action) {
		return Command.of(new CommandId(action.key().value()), action::commitChange);
	}
}

package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * A move chosen in one of the workspace's views (table, scoresheet, inline text or evaluation
 * graph): the line it belongs to (empty when the view knows only the ply, so that the line of the
 * list's row at that ply is meant) and its ply.
 */
public record WorkspaceEvent(String variantId, int ply) {

	public WorkspaceEvent {
		Objects.requireNonNull(variantId, "variantId");
	}
}

package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * The texts of the move list tab: the tab's name, the names of the score sheet and inline
 * layouts, the variant selector, the move details, and the players panel's texts.
 */
public record MoveListLabels(String tab, String scoresheet, String inline, String variant,
		String detail, IdentityLabels identity) {

	public MoveListLabels {
		Objects.requireNonNull(identity, "identity");
	}
}

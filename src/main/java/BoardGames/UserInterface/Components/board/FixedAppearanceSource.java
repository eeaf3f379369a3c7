package BoardGames.UserInterface.Components.board;

import java.util.Objects;

/** An appearance source that always gives the same store; it owns no orientation. */
final class FixedAppearanceSource implements AppearanceSource {

	private final SettingsStore appearance;

	FixedAppearanceSource(SettingsStore appearance) {
		this.appearance = Objects.requireNonNull(appearance, "appearance");
	}

	@Override
	public SettingsStore getAppearance() {
		return appearance;
	}
}

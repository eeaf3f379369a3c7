package BoardGames.UserInterface.Components.board;

import java.util.Objects;

/** Hands a board's stage the options of another source, read afresh on every call. */
final class OptionsAdapter implements StageOptionsSource {

	private final StageOptionsSource source;

	OptionsAdapter(StageOptionsSource source) {
		this.source = Objects.requireNonNull(source, "source");
	}

	@Override
	public StageOptions options() {
		return source.options();
	}
}

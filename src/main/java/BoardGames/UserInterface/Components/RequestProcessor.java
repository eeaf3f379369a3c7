package BoardGames.UserInterface.Components;

import java.util.function.Supplier;

/** One input intent of the move list, run on its source when the failure reporter lets it. */
final class RequestProcessor implements Supplier<Boolean> {
	private final MoveListPresenter source;
	private final String intent;
	private final String variantId;
	private final int value;
	private final int flags;

	RequestProcessor(MoveListPresenter source, String intent, String variantId, int value, int flags) {
		this.source = source;
		this.intent = intent;
		this.variantId = variantId;
		this.value = value;
		this.flags = flags;
	}

	@Override
	public Boolean get() {
		return source.execute(intent, variantId, value, flags);
	}
}

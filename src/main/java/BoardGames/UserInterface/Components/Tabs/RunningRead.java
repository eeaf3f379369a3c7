package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Watches the Game Theory outline's preparation on behalf of one waiting request: once the
 * preparation settles, the tab runs the request or answers its failure.
 */
final class RunningRead implements BiConsumer<Object, Throwable> {

	private final GameTheorySidePanel tab;
	/** The request waiting for the preparation. */
	final TabListener listener;

	RunningRead(GameTheorySidePanel tab, TabListener listener) {
		this.tab = Objects.requireNonNull(tab, "tab");
		this.listener = Objects.requireNonNull(listener, "listener");
	}

	@Override
	public void accept(Object prepared, Throwable failure) {
		tab.onReadFinished(this, failure);
	}
}

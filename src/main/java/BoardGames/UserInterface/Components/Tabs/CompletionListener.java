package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Ends a completion chain of the Game Theory tab's presentation: a failure is handed to the tab,
 * which ignores a closed submission and stops on any other; a result needs nothing more.
 */
final class CompletionListener implements BiConsumer<Object, Throwable> {

	private final GameTheorySidePanel tab;

	CompletionListener(GameTheorySidePanel tab) {
		this.tab = Objects.requireNonNull(tab, "tab");
	}

	@Override
	public void accept(Object result, Throwable failure) {
		if (failure != null) {
			tab.reportFailure(failure);
		}
	}
}

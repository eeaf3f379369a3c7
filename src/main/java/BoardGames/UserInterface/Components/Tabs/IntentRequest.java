package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.NavigationIntent;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

/** A navigation intent of the Game Theory tab waiting for the outline, and the page it answers. */
final class IntentRequest implements TabListener {

	private final GameTheorySidePanel tab;
	private final NavigationIntent intent;
	private final CompletableFuture<TabPage> result;

	IntentRequest(GameTheorySidePanel tab, NavigationIntent intent, CompletableFuture<TabPage> result) {
		this.tab = Objects.requireNonNull(tab, "tab");
		this.intent = Objects.requireNonNull(intent, "intent");
		this.result = Objects.requireNonNull(result, "result");
	}

	/** The outline is ready: the intent is handled again. */
	@Override
	public void onActivated() {
		tab.handleIntent(intent, result);
	}

	/** The intent's outcome settled: the page is completed from it. */
	@Override
	public void onSelected(TabSelection selected) {
		tab.completeFromOutcome((TopologyOutcome) selected, result);
	}

	/**
	 * The request is answered without running: empty when the tab closed, SUCCESS when it stopped
	 * or the request failed, as the tab answers requests it no longer runs.
	 */
	@Override
	public void onVisibilityChanged(boolean closed) {
		if (closed) {
			GameTheorySidePanel.completeEmpty(result);
		} else {
			GameTheorySidePanel.completeWithStatus(result, SubmitOutcome.SUCCESS);
		}
	}
}

package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

/** An action on a Game Theory outline node waiting for the outline, and the page it answers. */
final class ActionRequest implements TabListener {

	private final GameTheorySidePanel tab;
	private final long targetGeneration;
	private final PageRequest request;
	private final long requestSerial;
	private final long minimumStamp;
	private final CompletableFuture<TabPage> result;

	ActionRequest(GameTheorySidePanel tab, long targetGeneration, PageRequest request, long requestSerial,
			long minimumStamp, CompletableFuture<TabPage> result) {
		this.tab = Objects.requireNonNull(tab, "tab");
		this.targetGeneration = targetGeneration;
		this.request = Objects.requireNonNull(request, "request");
		this.requestSerial = requestSerial;
		this.minimumStamp = minimumStamp;
		this.result = Objects.requireNonNull(result, "result");
	}

	/** The outline is ready: the action is handled again. */
	@Override
	public void onActivated() {
		tab.handleActionRequest(targetGeneration, request, requestSerial, minimumStamp, result);
	}

	/** The action's outcome settled: the page is completed from it. */
	@Override
	public void onSelected(TabSelection selected) {
		tab.completeActionOutcome((TopologyOutcome) selected, requestSerial, result);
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

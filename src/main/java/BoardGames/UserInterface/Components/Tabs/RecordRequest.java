package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

/** A request to open a Game Theory outline record waiting for the outline, and the page it answers. */
final class RecordRequest implements TabListener {

	private final GameTheorySidePanel tab;
	private final long treeGeneration;
	private final long serial;
	private final long minimumStamp;
	private final CompletableFuture<TabPage> result;

	RecordRequest(GameTheorySidePanel tab, long treeGeneration, long serial, long minimumStamp,
			CompletableFuture<TabPage> result) {
		this.tab = Objects.requireNonNull(tab, "tab");
		this.treeGeneration = treeGeneration;
		this.serial = serial;
		this.minimumStamp = minimumStamp;
		this.result = Objects.requireNonNull(result, "result");
	}

	/** The outline is ready: the record request is handled again. */
	@Override
	public void onActivated() {
		tab.handleRecordRequest(treeGeneration, serial, minimumStamp, result);
	}

	/** The record's outcome settled: the page is completed from it. */
	@Override
	public void onSelected(TabSelection selected) {
		tab.completeFromOutcomeAt((TopologyOutcome) selected, serial, result);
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

package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

/** A layout for the Game Theory outline waiting for running work to settle, and the page it answers. */
final class LayoutRequest implements TabListener {

	private final GameTheorySidePanel tab;
	private final BoardLayout layout;
	private final int token;
	private final long serial;
	private final CompletableFuture<TabPage> result;

	LayoutRequest(GameTheorySidePanel tab, BoardLayout layout, int token, long serial, CompletableFuture<TabPage> result) {
		this.tab = Objects.requireNonNull(tab, "tab");
		this.layout = Objects.requireNonNull(layout, "layout");
		this.token = token;
		this.serial = serial;
		this.result = Objects.requireNonNull(result, "result");
	}

	/** The running work settled: the layout is handled again. */
	@Override
	public void onActivated() {
		tab.handleLayoutRequest(layout, token, serial, result);
	}

	/** The layout's outcome settled: the page is completed from it. */
	@Override
	public void onSelected(TabSelection selected) {
		tab.completeLayoutOutcome((TopologyOutcome) selected, result);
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

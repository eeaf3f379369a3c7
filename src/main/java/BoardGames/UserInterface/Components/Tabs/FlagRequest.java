package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/**
 * Stands for a Game Theory draw whose read carried a follow-home transaction: the transaction's
 * outcome is shown as the draw's view; when the transaction does not settle, the draw's flags are
 * raised again.
 */
final class FlagRequest implements TabListener {

	private final GameTheorySidePanel tab;
	private final int flags;

	FlagRequest(GameTheorySidePanel tab, int flags) {
		this.tab = Objects.requireNonNull(tab, "tab");
		this.flags = flags;
	}

	/** Asked to run again later: the draw's flags are raised again for the next pass. */
	@Override
	public void onActivated() {
		tab.addFlagsAndRefresh(flags, false);
	}

	/** The transaction settled: its outcome is shown as the draw's view. */
	@Override
	public void onSelected(TabSelection selected) {
		if (selected instanceof TopologyOutcome outcome) {
			TabView view = tab.viewFromOutcome(outcome, flags);
			if (view != null) {
				tab.showView(view);
			}
		}
	}

	/** The transaction did not settle: the draw's flags are raised again (ignored once closed). */
	@Override
	public void onVisibilityChanged(boolean visible) {
		tab.addFlagsAndRefresh(flags, false);
	}
}

package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/**
 * A draw of the Game Theory tab put off until the outline's preparation settles: the flags taken
 * for it, whether the icon visibility is to be applied, and that visibility. Once the preparation
 * is done the view is built and shown; when the draw cannot run, its flags are raised again.
 */
final class FlaggedRequest implements TabListener {

	private final GameTheorySidePanel tab;
	private final int flags;
	private final boolean refresh;
	private final boolean iconsVisible;

	FlaggedRequest(GameTheorySidePanel tab, int flags, boolean refresh, boolean iconsVisible) {
		this.tab = Objects.requireNonNull(tab, "tab");
		this.flags = flags;
		this.refresh = refresh;
		this.iconsVisible = iconsVisible;
	}

	int getFlags() {
		return flags;
	}

	boolean isRefresh() {
		return refresh;
	}

	/** The preparation is done: the view the flags call for is built and shown. */
	@Override
	public void onActivated() {
		TabView view = tab.buildView(flags, refresh, iconsVisible);
		if (view != null) {
			tab.showView(view);
		}
	}

	/** An outcome for this draw is shown as its view. */
	@Override
	public void onSelected(TabSelection selected) {
		if (selected instanceof TopologyOutcome outcome) {
			TabView view = tab.viewFromOutcome(outcome, flags);
			if (view != null) {
				tab.showView(view);
			}
		}
	}

	/** The draw did not run: its flags are raised again (a stopped or closed tab ignores them). */
	@Override
	public void onVisibilityChanged(boolean visible) {
		tab.addFlagsAndRefresh(flags, refresh);
	}
}

package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/**
 * One view the Game Theory tab hands to its presentation: its stamp (stamps only grow), the outline
 * and the ranking settings it shows (both null for a view that only carries a state), the tab's
 * state notice, whether it is the ended view, and the layout to apply (null for none).
 */
final class TabView {

	private final long stamp;
	private final OutlineTree outline;
	private final ArchiveRanking settings;
	private final TabState state;
	private final boolean ended;
	private final BoardLayout layout;

	TabView(long stamp, OutlineTree outline, ArchiveRanking settings, TabState state, boolean ended,
			BoardLayout layout) {
		this.stamp = stamp;
		this.outline = outline;
		this.settings = settings;
		this.state = Objects.requireNonNull(state, "state");
		this.ended = ended;
		this.layout = layout;
	}

	long getStamp() {
		return stamp;
	}

	OutlineTree getOutline() {
		return outline;
	}

	ArchiveRanking getSettings() {
		return settings;
	}

	TabState getState() {
		return state;
	}

	boolean isEnded() {
		return ended;
	}

	BoardLayout getLayout() {
		return layout;
	}
}

package BoardGames.UserInterface.Components.Tabs;

/**
 * Where a Game Theory outline operation starts: the outline revision of the topology when the
 * cursor was taken and the node that was selected then.
 */
final class TopologyCursor {

	private final long revision;

	private final long selectedKey;

	TopologyCursor(long revision, long selectedKey) {
		this.revision = revision;
		this.selectedKey = selectedKey;
	}

	/** The outline revision the cursor was taken at. */
	long getRevision() {
		return revision;
	}

	/** The node selected when the cursor was taken. */
	long getSelectedKey() {
		return selectedKey;
	}
}

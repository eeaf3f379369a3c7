package BoardGames.UserInterface.Components.Tabs;

/**
 * One link inside a profile biography: the character range [start, end) of the biography text
 * that carries it, and the id of the archive entry it leads to.
 */
record BiographyLink(int start, int end, String target) {

	BiographyLink {
		if (start < 0 || end < start) {
			throw new IllegalArgumentException("a biography link needs 0 <= start <= end");
		}
		java.util.Objects.requireNonNull(target, "target");
	}
}

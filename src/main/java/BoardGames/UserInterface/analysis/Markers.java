package BoardGames.UserInterface.analysis;

/**
 * Shared identity markers, compared by reference.
 */
final class Markers
{
	/**
	 * The first marker.
	 */
	static final Markers FIRST_MARKER = new Markers();

	/**
	 * The second marker.
	 */
	static final Markers SECOND_MARKER = new Markers();

	/**
	 * Private so the two constants stay the only instances and reference comparison stays
	 * meaningful.
	 */
	private Markers()
	{
		// Prevents creating additional marker instances.
	}
}

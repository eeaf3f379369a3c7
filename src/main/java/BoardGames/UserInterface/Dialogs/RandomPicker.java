package BoardGames.UserInterface.Dialogs;

/**
 * An overridable way to draw at <i>uniform</i> random: Returns an integer between
 * <code>1</code> and the argument inclusive.
 */
interface RandomPicker
{
	/**
	 * Implementations must return 1 to max inclusive; chooseOpening throws on anything else.
	 */
	int pick(int max);
}

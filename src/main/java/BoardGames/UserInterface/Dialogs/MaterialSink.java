package BoardGames.UserInterface.Dialogs;

/**
 * Receives the key of an endgame category when the user picks it.
 */
public interface MaterialSink {
	/**
	 * Receives a category's material key.
	 *
	 * @param materialKey the category's material key
	 */
	void accept(String materialKey);
}

package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Receives what the user asks of the Online tab's shell; the state that results comes back as a
 * new {@link OnlineOpening}.
 */
public interface OnlineIntents
{
	/** The user selected the section with the given index (0 play, 1 events, 2 ratings). */
	void selectSection(int index);
}

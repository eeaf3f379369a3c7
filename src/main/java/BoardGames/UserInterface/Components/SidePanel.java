package BoardGames.UserInterface.Components;

/**
 * A side panel of the main window; when the window's parts are disposed, it lets go of its
 * listeners and resources.
 */
public interface SidePanel {

	/** Lets go of the panel's listeners and resources. */
	void dispose();
}

package BoardGames.UserInterface.Components.overlays;

/**
 * A panel laid over the main window's board; when the window's parts are disposed, it lets go of
 * its listeners and resources.
 */
public interface OverlayPanel {

	/** Lets go of the panel's listeners and resources. */
	void dispose();
}

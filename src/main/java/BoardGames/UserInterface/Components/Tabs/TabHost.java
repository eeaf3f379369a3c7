package BoardGames.UserInterface.Components.Tabs;

/** A host of tab content that the main window disposes of when it closes. */
public interface TabHost {

	/** Releases the host and what it shows; later calls do nothing. */
	void dispose();
}

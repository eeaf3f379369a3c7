package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;

/**
 * A sub-page of the Online tab.
 */
public interface SectionPage {

	/** Creates the page's view. */
	Control createView();

	/**
	 * Called when the page becomes visible; onHide is its counterpart.
	 */
	void onShow();

	void onHide();
}

package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;

/**
 * A sub-page of the Online tab.
 */
public interface SectionPage {

	/** Creates the page's view. */
	Widget createView();

	/**
	 * Called when the page becomes visible; onHide is its counterpart.
	 */
	void onShow();

	void onHide();
}

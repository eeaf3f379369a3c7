package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Controls.LinkAction;

/**
 * The Player Explorer as its biography label sees it: it follows the links the user clicks.
 */
interface PlayerExplorer
{
	/** Follows the link the user clicked in a biography. */
	void onBiographyAction(LinkAction action);
}

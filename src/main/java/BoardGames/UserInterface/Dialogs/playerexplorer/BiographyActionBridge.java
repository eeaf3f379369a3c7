/*
 * Forwards every link action raised by the biography label to the explorer's onBiographyAction, so
 * the label gets a handler without holding the explorer itself.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.LinkAction;

final class BiographyActionBridge implements ActionHandler
{
	final PlayerExplorer explorer;

	BiographyActionBridge(final PlayerExplorer explorer)
	{
		this.explorer = explorer;
	}

	@Override
	public void handle(final LinkAction action)
	{
		explorer.onBiographyAction(action);
	}
}

package BoardGames.UserInterface.Dialogs.settings;

import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonAction;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextField;

/**
 * The press of a path option's browse button: hands the option's field to the browse handler.
 */
final class BrowseAction implements ButtonAction
{
	private final BrowseHandler handler;
	private final TextField target;
	private final boolean directory;

	BrowseAction(final BrowseHandler handler, final TextField target, final boolean directory)
	{
		this.handler = handler;
		this.target = target;
		this.directory = directory;
	}

	@Override
	public void onAction(final ButtonEvent event)
	{ this.handler.onBrowse(this.target, this.directory); }
}

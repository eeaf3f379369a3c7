package BoardGames.UserInterface.analysis;

import ApplicationFramework.UserInterface.ApplicationAction;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.repertoire.BoardShell;

/**
 * Action that closes the currently active shell, if any.
 */
public class CloseActiveDialogAction extends ApplicationAction<BoardGameApplication>
{
	/**
	 * Creates a new {@code CloseActiveDialogAction}.
	 *
	 * @param application The {@code BoardGameApplication} which owns this
	 *          {@code CloseActiveDialogAction}.
	 */
	public CloseActiveDialogAction(BoardGameApplication application)
	{
		super(application);
	}

	/**
	 * Close the active shell.
	 */
	@Override
	public void run()
	{
		// The active shell is read each time the action runs. When there is no active shell, the
		// action does nothing.
		BoardShell dialog = application.getShell();
		if (dialog != null)
			dialog.scheduleExit();
	}
}

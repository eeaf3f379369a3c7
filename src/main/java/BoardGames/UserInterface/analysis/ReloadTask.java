/*
 * A desktop task that reverts the application's session when run; it keeps no state of its own.
 */
package BoardGames.UserInterface.analysis;

import ApplicationFramework.UserInterface.DesktopTask;

import BoardGames.UserInterface.BoardGameApplication;

/**
 * Reloads the game of the application.
 */
class ReloadTask extends DesktopTask<BoardGameApplication>
{
	public ReloadTask(BoardGameApplication application)
	{
		super(application);
	}

	@Override
	public void run()
	{
		application.session.revert();
	}
}

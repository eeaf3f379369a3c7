/*
 * A desktop task that flushes the session's store when run, fetching the store anew on each run
 * instead of keeping it.
 */
package BoardGames.UserInterface.analysis;

import ApplicationFramework.UserInterface.DesktopTask;

import BoardGames.UserInterface.BoardGameApplication;

/**
 * Flushes the store of the application's session.
 */
class StoreFlushTask extends DesktopTask<BoardGameApplication>
{
	public StoreFlushTask(BoardGameApplication application)
	{
		super(application);
	}

	@Override
	public void run()
	{
		application.session.store().flush();
	}
}

package BoardGames.UserInterface.analysis;

import ApplicationFramework.UserInterface.ApplicationAction;

import BoardGames.UserInterface.BoardGameApplication;

/**
 * Refreshes the controller's view.
 */
class RefreshViewAction extends ApplicationAction<BoardGameApplication>
{
	/**
	 * Creates the refresh-view action.
	 *
	 * @param application the application that owns the view
	 */
	public RefreshViewAction(BoardGameApplication application)
	{
		super(application);
	}

	/**
	 * Refreshes the view.
	 */
	@Override
	public void run()
	{
		// The view is looked up when the action runs, so the controller's current view is the one
		// refreshed.
		application.refreshAll();
	}
}

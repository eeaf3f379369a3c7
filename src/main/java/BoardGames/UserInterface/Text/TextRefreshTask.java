package BoardGames.UserInterface.Text;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;

/**
 * A scheduled text refresh: rebuilds the interface and installs the text controls again, in
 * the language the application now uses.
 */
final class TextRefreshTask implements Runnable
	{
	private final BoardGameApplication application;

	TextRefreshTask(final BoardGameApplication application)
		{
		this.application = Objects.requireNonNull(application, "application");
		}

	@Override
	public void run()
		{
		TextControls.refreshTextControls(application);
		}
	}

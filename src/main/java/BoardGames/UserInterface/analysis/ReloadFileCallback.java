/*
 * Reloads one file after a confirmation. Only the first completion counts, and only a positive one
 * starts a single-file load, with a ReplaceRecordTask run first.
 */
package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.commands.BoardActions;

import java.io.File;

/**
 * Reloads the file once the confirmation completes positively.  Only the first
 * completion is handled.
 */
final class ReloadFileCallback implements SaveConfirmationSink
{
	private final BoardGameApplication application;
	private final File file;
	private boolean handled;

	ReloadFileCallback(BoardGameApplication application, File file)
	{
		this.application = application;
		this.file = file;
	}

	@Override
	public void complete(boolean confirmed)
	{
		// Any later completion returns here, whatever its value.
		if (handled) return;
		handled = true;
		try
		{
			if (!confirmed) return;
			var replace = new ReplaceRecordTask(application);
			String title = heading();
			FileLoader.loadFileWithCaption(file, application, replace, title);
		}
		catch (RuntimeException e)
		{
			// A runtime failure while starting the load is reported under the reload heading.
			String title = heading();
			BoardActions.reportMessageFailure(application, title, e);
		}
	}

	@Override
	public String heading()
	{
		return application.localization.RELOAD_FILE.getText();
	}
}

/*
 * A desktop task that shows its stored text as an application message when run.
 */
package BoardGames.UserInterface.analysis;

import ApplicationFramework.UserInterface.DesktopTask;

import BoardGames.UserInterface.BoardGameApplication;

public class DisplayTextTask extends DesktopTask<BoardGameApplication>
{
	/**
	 * Stored exactly as passed, with no null check.
	 */
	String text;

	public DisplayTextTask(BoardGameApplication application, String text)
	{
		super(application);
		this.text = text;
	}

	@Override
	public void run()
	{
		application.showMessage(text);
	}
}

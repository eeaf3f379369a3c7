/*
 * Runs Play a Legend as a chain of callbacks. execute offers the auto-save options for a new game,
 * with a LegendChooser that opens the legend picker when the current game is abandoned. The picker
 * passes the choice to showRepertoire, which shows a progress dialog and attaches a
 * RepertoireLoader. The loaded repertoire reaches a RepertoireCallback, which resigns the current
 * game and, through LegendStarter, starts the legend game. Availability and tooltip come from a
 * CommandState fed by browser open and close notices.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DelayedDialogOpener;
import BoardGames.UserInterface.Dialogs.ProgressDialog;
import BoardGames.UserInterface.commands.state.CommandState;

import BoardGamesCore.LegendChoice;
import BoardGamesCore.Session.BrowserListener;
import BoardGamesCore.Session.State.SessionEvents;

public class PlayLegendAction extends BaseCommand implements BrowserListener 
{
	static final String REPERTOIRE_ERROR_MESSAGE = "Play a Legend could not resolve the legend's repertoire; it is treated as unavailable";

	private final DelayedDialogOpener legendDialogs;
	private final CommandState legendGuard;
	
	PlayLegendAction(BoardGameApplication program) 
	{
		super(program);
		SessionEvents eventManager = program.session.getEvents();
		// The browser's presence is read once here to seed the guard; later changes arrive through
		// browserOpened and browserClosed.
		boolean browserPresent = eventManager.isBrowserPresent();
		legendDialogs = new DelayedDialogOpener(program);
		legendGuard = new CommandState(program, this, browserPresent);
		eventManager.addBrowserListener((BrowserListener) this);
	}
	
	@Override public boolean isEnabled() 
	{
		return legendGuard.isAvailable();
	}
	
	@Override public String getTooltip() 
	{
		return legendGuard.getLabel();
	}
	
	@Override public void browserOpened() 
	{
		legendGuard.execute();
	}
	
	@Override public void browserClosed() 
	{
		legendGuard.enqueue();
	}
	/******************************************************************************************************************
	 * Queues a new-game action titled for Play a Legend that opens the legend picker.
	 ******************************************************************************************************************/
	@Override protected boolean execute(boolean shiftKey) 
	{
		// If legendDialogs.close() reports true, the click ends here and no new-game flow starts.
		if (legendDialogs.close()) 
			return false;
		// A true result from tryClaim also ends the click with nothing started.
		if (legendGuard.tryClaim())
			return false;
		LegendChooser onAbandon = new LegendChooser(this);
		NewGameAction gameControl = application.menu.saveCommand;
		NewGameConfirmation action = new NewGameConfirmation(gameControl, this, application.localization.PLAY_A_LEGEND.getText(), onAbandon);
		application.autoSave.showOptions(action);
		return false;
	}

	void showRepertoire(LegendChoice result) 
	{
		try 
		{
			// A null choice ends the flow without loading anything.
			if (result == null) 
				return;
			String message = application.localization.LOADING.getText() + " " + result.name;
			RepertoireCallback callback = new RepertoireCallback(this, result.name, result.strength);
			ProgressDialog dialog = legendDialogs.show(message, callback);
			// show may return null, in which case no loader is attached and nothing is loaded.
			if (dialog == null) 
				return;
			// The progress dialog also serves as the loader's LoadOptions.
			dialog.attachWorker(new RepertoireLoader(dialog, application, result.name));
		}
		catch (RuntimeException failure) 
		{
			BoardActions.reportCommandFailure(application, this, failure);
		}
	}
}

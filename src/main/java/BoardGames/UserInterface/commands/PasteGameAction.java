/*
 * Replaces the game on the board with one parsed from clipboard text. execute records a request
 * number and the current game record, then asks the clipboard for its text without waiting.
 * runOnEventThread hands the completion to the scheduler, and applyPaste then checks the read
 * failure, the request's freshness and the text before parsing and installing the game. Errors go
 * to a warning dialog titled with the paste command's label, or to standard error if posting
 * fails.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.commands.state.CommandListener;
import BoardGames.UserInterface.analysis.WarningDialogs;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.PlayMode;
import BoardGamesCore.Threads.Scheduler;

import CommonLibrary.Properties.Text.LocalizedText;

import java.io.PrintStream;

public class PasteGameAction extends SettingBoundCommand
{
	/**
	 * Tracks the session state for this command; its enabled flag and tooltip are combined with
	 * the setting-bound ones.
	 */
	private final CommandListener pasteGuard;
	/**
	 * Holds the number of the latest paste request; each execute increments it, and a completion
	 * carrying any other number is stale.
	 */
	private long pasteSequence;
	
	PasteGameAction(BoardGameApplication program) 
	{
		super(program);
		pasteGuard = new CommandListener(program.session, this);
	}
	
	@Override public boolean isEnabled() 
	{
		return super.isEnabled() && pasteGuard.isEnabled();
	}
	
	/**
	 * A non-empty setting tooltip wins over the guard's tooltip.
	 */
	@Override public String getTooltip()
	{
		String optionTooltip = super.getTooltip();
		if (!optionTooltip.isEmpty())
			return optionTooltip;
		return pasteGuard.getTooltip(application);
	}
	/******************************************************************************************************************
	 * The clipboard text arrives asynchronously and is applied on the event thread. The sequence number keeps only the
	 * most recent request; an answer to an older request, or for a game no longer on the board, is dropped.
	 ******************************************************************************************************************/
	@Override protected boolean execute(boolean shiftKey)
	{
		// Example: two quick clicks give sequences 1 and 2; when the first text arrives
		// pasteSequence is already 2, so that answer is ignored.
		long sequence = ++pasteSequence;
		// Kept by reference so the completion can tell whether another game has been put on the
		// board since the click.
		GameRecord clickedGame = application.session.currentRecord();
		application.clipboard.pasteText().whenComplete((text, failure) -> runOnEventThread(sequence, clickedGame, text, failure));
		// Returns false at once; the game changes, if at all, only when the clipboard text
		// arrives.
		return false;
	}
	/******************************************************************************************************************
	 * Posts the completion to the event thread. If the scheduler refuses it, the failure is written to standard error.
	 ******************************************************************************************************************/
	final void runOnEventThread(long sequence, GameRecord clickedGame, String text, Throwable failure)
	{
		Runnable onEventThread = () -> applyPaste(sequence, clickedGame, text, failure);
		Scheduler scheduler = application.getScheduler();
		try 
		{
			scheduler.post(onEventThread);
		}
		catch (RuntimeException | LinkageError dispatchFailure) 
		{
			logDispatchFailure(dispatchFailure);
		}
	}
	final void applyPaste(long sequence, GameRecord clickedGame, String text, Throwable failure) 
	{
		// Read failures are handled before the freshness check, so even a stale request's failure
		// reaches the player, though through reportReadFailure's lighter path.
		if (failure != null) 
		{
			reportReadFailure(sequence, failure);
			return;
		}
		// Stale, disabled or empty requests are dropped without any message.
		if (!isCurrentGame(sequence, clickedGame) || text == null || text.isEmpty())
			return;
		GameRecord pastedGame;
		try 
		{
			pastedGame = application.clipboard.parsePasted(text);
		} 
		catch (RuntimeException parseFailure) 
		{
			showPasteError("Unable to paste the Toolkit clipboard contents", parseFailure,
						   application.localization.WARNING_CLIPBOARD_NO_GAME);
			return;
		}
		// parsePasted may return null instead of throwing; both cases show the same no-game
		// warning, with a cause only when an exception was thrown.
		if (pastedGame == null) 
		{
			showPasteError("The Toolkit clipboard held nothing the paste could use", null,
						   application.localization.WARNING_CLIPBOARD_NO_GAME);
			return;
		}
		// Puzzle mode is switched to organize mode before the pasted game is set; other modes are
		// kept.
		if (application.settings.MODE.get() == PlayMode.PUZZLE)
			application.settings.MODE.set(PlayMode.ORGANIZE);
		application.session.setGame(pastedGame);
		application.getMenuCommands().commandPerformed(this);
	}
	/******************************************************************************************************************
	 * A paste is applied only for the latest request, while the command is enabled and the game it was asked for is
	 * still the current one.
	 ******************************************************************************************************************/
	private boolean isCurrentGame(long sequence, GameRecord clickedGame)
	{
		if (sequence != pasteSequence || !isEnabled())
			return false;
		// The record is compared by identity, so an equal but different record counts as another
		// game; an inactive record is also refused.
		return application.session.currentRecord() == clickedGame && clickedGame != null && clickedGame.isActive();
	}

	private void logDispatchFailure(Throwable failure) 
	{
		PrintStream errorLog = System.err;
		errorLog.println("The BoardGames event thread refused the clipboard paste's completion; the paste was not applied");
		failure.printStackTrace(errorLog);
	}

	private void reportReadFailure(long sequence, Throwable failure) 
	{
		// Only the latest request gets the warning dialog; an older request's failure goes to
		// DialogMessages.reportError instead.
		if (sequence == pasteSequence)
			showPasteError("Unable to read the Toolkit clipboard", failure,
						   application.localization.WARNING_CLIPBOARD_READ_FAILED);
		else
			BoardGames.UserInterface.Dialogs.DialogMessages.reportError(application, "Unable to read the Toolkit clipboard", failure);
	}
	private void showPasteError(String message, Throwable failure, LocalizedText warning) 
	{
		showPasteErrorDialog(message, failure, warning.getText());
	}
	private void showPasteErrorDialog(String message, Throwable failure, String warning) 
	{
		String title = application.localization.EDIT_PASTE.getText();
		WarningDialogs.showWarningWithError(application, message, failure, title, warning);
	}
}

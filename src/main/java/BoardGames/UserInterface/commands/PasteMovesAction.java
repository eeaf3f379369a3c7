/*
 * Plays moves read from the clipboard onto the end of the current line. execute captures the
 * record summary, the line key and a new request number, then asks for the clipboard text without
 * waiting. runOnEventThread posts the completion to the scheduler, and applyPaste handles it on
 * the event thread. There a stale or empty request is dropped silently, a changed game or line
 * shows a warning, and otherwise the text is parsed from the line's last position and the playable
 * moves are played. A word that could not be played is reported only after the moves before it are
 * in.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.commands.state.CommandListener;
import BoardGames.UserInterface.analysis.WarningDialogs;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.FileHandling.FileFormat.MoveListResult;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Summary.RecordSummary;
import BoardGamesCore.Session.State.GameSession;
import BoardGamesCore.Threads.Scheduler;

import CommonLibrary.Properties.Text.LocalizedText;

import java.io.PrintStream;
import java.util.Objects;

/**********************************************************************************************************************
 * Pastes moves read from the clipboard onto the game on the board.
 **********************************************************************************************************************/
public class PasteMovesAction extends SettingBoundCommand 
{
	FileFormat fileFormat;
	/**
	 * Tracks the session state; its enabled flag and tooltip are combined with those of the
	 * setting.
	 */
	private final CommandListener pasteGuard;
	/**
	 * Holds the latest request number; a completion whose number differs is stale and ignored.
	 */
	private long pasteSequence;

	PasteMovesAction(BoardGameApplication program, FileFormat fileFormat) 
	{
		super(program);
		this.fileFormat = fileFormat;
		pasteGuard = new CommandListener(program.session, this);
	}

	@Override public boolean isEnabled() 
	{
		return super.isEnabled() && pasteGuard.isEnabled();
	}

	@Override public String getTooltip() 
	{
		String optionTooltip = super.getTooltip();
		if (!optionTooltip.isEmpty())
			return optionTooltip;
		return pasteGuard.getTooltip(application);
	}

	/******************************************************************************************************************
	 * The game and line are captured now; if either has changed when the clipboard text arrives, nothing is pasted.
	 ******************************************************************************************************************/
	@Override protected boolean execute(boolean shiftKey) 
	{
		GameSession gameSession = application.session;
		RecordSummary clickedSummary = gameSession.getRecordSummary();
		// The line key is a string that isSameGame compares by value, while it compares the
		// summary by identity.
		String standPosition = gameSession.getLineKey();
		long sequence = ++pasteSequence;
		application.clipboard.pasteText().whenComplete((text, failure) -> runOnEventThread(clickedSummary, standPosition, sequence, text, failure));
		// Returns false at once; moves are played only when the clipboard text arrives.
		return false;
	}

	/******************************************************************************************************************
	 * Posts the completion to the event thread. If the scheduler refuses it, the failure is written to standard error.
	 ******************************************************************************************************************/
	final void runOnEventThread(RecordSummary clickedSummary, String standPosition, long sequence, String text, Throwable failure) 
	{
		Runnable onEventThread = () -> applyPaste(clickedSummary, standPosition, sequence, text, failure);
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

	final void applyPaste(RecordSummary clickedSummary, String standPosition, long sequence, String text, Throwable failure) 
	{
		// Read failures are handled before any freshness check, so they are reported even for an
		// older request.
		if (failure != null) 
		{
			reportReadFailure(sequence, failure);
			return;
		}
		// Nothing is shown for empty text, for a request that is no longer the latest, or for one
		// that arrives while the command is disabled or the game is inactive.
		if (text == null || text.isEmpty() || !isCurrentPaste(sequence))
			return;
		// A game or line changed since the click, unlike the cases above, is reported to the
		// player.
		if (!isSameGame(clickedSummary, standPosition)) 
		{
			showPasteError("Toolkit paste moves arrived after another game or line was chosen; nothing was pasted", null,
						   application.localization.WARNING_CLIPBOARD_BOARD_MOVED);
			return;
		}
		GameSession gameSession = application.session;
		// The session is updated before its last position is read, so parsing starts from the
		// line's current end.
		gameSession.update();
		Position landingPosition = gameSession.getLastPosition();
		MoveListResult moveListResult;
		try 
		{
			moveListResult = application.clipboard.parsePastedMoves(text, landingPosition);
		}
		catch (RuntimeException parseFailure) 
		{
			showPasteError("Unable to paste the Toolkit clipboard contents", parseFailure,
						   application.localization.WARNING_CLIPBOARD_NO_MOVES);
			return;
		}
		// A null result and a result without a played summary are treated alike, as clipboard text
		// holding no moves.
		RecordSummary playedSummary = moveListResult == null ? null : moveListResult.getPlayedSummary();
		if (playedSummary == null) 
		{
			showPasteError("The Toolkit clipboard held nothing the paste could use", null,
						   application.localization.WARNING_CLIPBOARD_NO_MOVES);
			return;
		}
		// Moves are played and the command reported before the unplayed word is checked, so a
		// partly readable text still pastes the moves before that word.
		gameSession.playMoves(playedSummary.getMoves());
		application.getMenuCommands().commandPerformed(this);
		// When parsing stopped at a word, getUnplayedWord returns that word and the dialog names
		// it; null means nothing was left over.
		String firstUnplayedWord = moveListResult.getUnplayedWord();
		if (firstUnplayedWord == null)
			return;
		showPasteErrorDialog("Toolkit paste moves stopped at a word that is not a playable move", null,
							 ClipboardMessages.partlyPastedMessage(application, firstUnplayedWord));
	}

	private boolean isSameGame(RecordSummary clickedSummary, String standPosition) 
	{
		GameSession gameSession = application.session;
		if (gameSession.getRecordSummary() != clickedSummary)
			return false;
		// With Objects.equals, a null line key matches only another null key.
		return Objects.equals(gameSession.getLineKey(), standPosition);
	}

	private boolean isCurrentPaste(long sequence) 
	{
		// isEnabled is checked again because the settings or the session may have changed while
		// the clipboard was being read.
		if (sequence != pasteSequence || !isEnabled())
			return false;
		GameRecord game = application.session.currentRecord();
		return game != null && game.isActive();
	}

	private void logDispatchFailure(Throwable failure) 
	{
		PrintStream errorLog = System.err;
		errorLog.println("The BoardGames event thread refused the clipboard paste's completion; the paste was not applied");
		failure.printStackTrace(errorLog);
	}

	private void reportReadFailure(long sequence, Throwable failure) 
	{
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
		String title = application.localization.EDIT_PASTE_MOVES.getText();
		WarningDialogs.showWarningWithError(application, message, failure, title, warning);
	}
}

/*
 * Adds moves read from the clipboard as a new variant starting at the current position, and keeps
 * its enabled state current. The constructor subscribes the command to session events, online-play
 * changes and the play mode setting, and each notice recomputes isEnabled and fires it. execute
 * captures the record summary, the current position and a request number, and the clipboard text
 * comes back through runOnEventThread to applyPaste on the event thread. There a stale request is
 * dropped silently and a game that became read-only meanwhile gets a warning. Otherwise the parsed
 * moves are added as a variant and the session is updated.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.commands.state.CommandListener;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;
import BoardGames.UserInterface.analysis.WarningDialogs;

import BoardGamesCore.FileHandling.FileFormat.MoveListResult;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Summary.RecordSummary;
import BoardGamesCore.Session.OnlinePlayListener;
import BoardGamesCore.Session.SessionListener;
import BoardGamesCore.Session.State.GameSession;
import BoardGamesCore.Threads.Scheduler;

import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.PropertyListener;
import CommonLibrary.Properties.Text.LocalizedText;

import java.io.PrintStream;
import java.util.List;

/**********************************************************************************************************************
 * Adds moves read from the clipboard as a variant from the current position.
 **********************************************************************************************************************/
public class PasteVariantAction extends SettingBoundCommand implements SessionListener, OnlinePlayListener, PropertyListener 
{
	/**
	 * Message for a paste whose text arrives after the session's play state became read-only.
	 */
	static final String VARIANT_READ_ONLY_MESSAGE = "Paste Variant arrived after online play made the game read-only";

	private final CommandListener pasteGuard;
	/**
	 * Holds the latest request number; a completion with any other number is dropped.
	 */
	private long pasteSequence;

	public PasteVariantAction(BoardGameApplication program) 
	{
		super(program);
		pasteGuard = new CommandListener(program.session, this);
		program.session.getEvents().addSessionListener((SessionListener) this);
		OnlinePlayManager onlinePlayManager = program.getOnlinePlay();
		// Without an online play manager no online-play notices arrive, and the state is refreshed
		// only on session and mode changes.
		if (onlinePlayManager != null)
			onlinePlayManager.addListener(this);
		// The play mode setting is watched as well, so a mode change also fires the enabled state
		// again.
		program.settings.MODE.addListener(this);
	}

	@Override public boolean isEnabled() 
	{
		// Enabled only when the setting and the session guard allow it and the play state is not
		// read-only.
		return isInteractive() && isEditable();
	}

	/**
	 * Tooltip order: the setting's reason, then the guard's reason, then the online-game message
	 * if the game is read-only; an editable game with no other reason gets an empty tooltip.
	 */
	@Override public String getTooltip() 
	{
		String optionTooltip = super.getTooltip();
		if (!optionTooltip.isEmpty())
			return optionTooltip;
		String guardTooltip = pasteGuard.getTooltip(application);
		if (!guardTooltip.isEmpty())
			return guardTooltip;
		if (isEditable())
			return "";
		return DisabledReasons.getOnlineGameMessage(application);
	}

	@Override public void sessionChanged() 
	{
		refreshState();
	}

	@Override public void onlinePlayChanged(String game, int species, int mode) 
	{
		refreshState();
	}

	@Override public void propertyChanged(Property setting) 
	{
		refreshState();
	}

	private void refreshState() 
	{
		// Fires the freshly computed value on every notice, whether or not it changed.
		fireEnabledChanged(isEnabled());
	}

	/**
	 * Covers everything that makes the command usable except editability; isCurrentPaste relies on
	 * this split.
	 */
	private boolean isInteractive() 
	{
		return super.isEnabled() && pasteGuard.isEnabled();
	}

	private boolean isEditable() 
	{
		return !((BoardGameApplication) application).session.getPlayState().isReadOnly();
	}

	/******************************************************************************************************************
	 * The game and position are captured now; the variant is added on the event thread only if both are unchanged
	 * when the clipboard text arrives.
	 ******************************************************************************************************************/
	@Override protected boolean execute(boolean shiftKey) 
	{
		GameSession gameSession = application.session;
		RecordSummary clickedSummary = gameSession.getRecordSummary();
		// isSameState compares the position by reference, so any change of the current Position
		// object cancels the paste.
		Position standPosition = gameSession.getCurrentPosition();
		long sequence = ++pasteSequence;
		application.clipboard.pasteText().whenComplete((text, failure) -> runOnEventThread(clickedSummary, standPosition, sequence, text, failure));
		// Returns false at once; the variant is added only when the text arrives.
		return false;
	}

	/******************************************************************************************************************
	 * Posts the completion to the event thread. If the scheduler refuses it, the failure is written to standard error.
	 ******************************************************************************************************************/
	final void runOnEventThread(RecordSummary clickedSummary, Position standPosition, long sequence, String text, Throwable failure) 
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

	final void applyPaste(RecordSummary clickedSummary, Position standPosition, long sequence, String text, Throwable failure) 
	{
		// Read failures are reported before the freshness checks, so even an older request's
		// failure is shown.
		if (failure != null) 
		{
			reportReadFailure(sequence, failure);
			return;
		}
		// Empty text, a stale request, or a different game or position ends the paste without a
		// message.
		if (text == null || text.isEmpty() || !isCurrentPaste(sequence) || !isSameState(clickedSummary, standPosition))
			return;
		/**************************************************************************************************************
		 * Online play may have made the game read-only while the clipboard was being read.
		 **************************************************************************************************************/
		if (!isEditable()) 
		{
			showPasteError(VARIANT_READ_ONLY_MESSAGE, null,
						   application.localization.VARIANT_NOT_ADDED_ONLINE_GAME);
			return;
		}
		MoveListResult moveListResult;
		try 
		{
			// Parsing starts from the captured position, which isSameState has just confirmed is
			// still the current one.
			moveListResult = application.clipboard.parsePastedMoves(text, standPosition);
		}
		catch (RuntimeException parseFailure) 
		{
			showPasteError("Unable to paste the Toolkit clipboard contents", parseFailure,
						   application.localization.WARNING_CLIPBOARD_NO_VARIANT);
			return;
		}
		// A null result and one without played moves both mean the clipboard held no usable moves.
		RecordSummary playedSummary = moveListResult == null ? null : moveListResult.getPlayedSummary();
		if (playedSummary == null) 
		{
			showPasteError("The Toolkit clipboard held nothing the paste could use", null,
						   application.localization.WARNING_CLIPBOARD_NO_VARIANT);
			return;
		}
		List pastedMoves = playedSummary.getMoves();
		GameSession gameSession = application.session;
		String firstUnplayedWord = moveListResult.getUnplayedWord();
		// The partial-paste warning appears only if addVariant calls this callback; the callback
		// does not look at its argument and shows the unplayed word captured above.
		gameSession.addVariant(pastedMoves, false, null, error -> showMovesWarning(firstUnplayedWord));
		// The session is updated after the variant is added and before the command is reported as
		// performed.
		gameSession.update();
		application.getMenuCommands().commandPerformed(this);
	}
	/******************************************************************************************************************
	 * Reports the first word of the pasted text that could not be played as a move.
	 ******************************************************************************************************************/
	private void showMovesWarning(String firstUnplayedWord) 
	{
		// A null word means no word was left unplayed, so nothing is shown.
		if (firstUnplayedWord == null)
			return;
		String format = ClipboardMessages.partlyPastedMessage(application, firstUnplayedWord);
		showPasteErrorDialog("Toolkit paste moves stopped at a word that is not a playable move", null, format);
	}
	private boolean isSameState(RecordSummary clickedSummary, Position standPosition) 
	{
		GameSession gameSession = application.session;
		if (gameSession.getRecordSummary() != clickedSummary)
			return false;
		// The position must be the very object captured at the click, not just an equal one.
		return gameSession.getCurrentPosition() == standPosition;
	}

	private boolean isCurrentPaste(long sequence) 
	{
		// Uses isInteractive rather than isEnabled, so a read-only game passes here and reaches
		// the explicit warning in applyPaste instead of being dropped silently.
		if (sequence != pasteSequence || !isInteractive())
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
		// Only the latest request opens the warning dialog; older ones go to
		// DialogMessages.reportError.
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
		String title = application.localization.EDIT_PASTE_VARIANT.getText();
		WarningDialogs.showWarningWithError(application, message, failure, title, warning);
	}
}

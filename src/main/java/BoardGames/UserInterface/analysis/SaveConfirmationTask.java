package BoardGames.UserInterface.analysis;

import ApplicationFramework.UserInterface.DesktopTask;
import ApplicationFramework.UserInterface.dialog.DialogAnswers;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DialogMessages;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.nio.file.Path;
import java.util.Objects;

/**
 * Asks whether the open document should be saved before an action proceeds, saves it when
 * asked, and then reports to a {@link SaveConfirmationSink} whether the action may go ahead.
 *
 * <p>The decision is handed back through {@link #finish(boolean)} exactly once, also when
 * handling the answer fails.
 */
public final class SaveConfirmationTask extends DesktopTask<BoardGameApplication>
{
    static final String SAVE_OVERTAKEN_REASON = "Save confirmation refused because the open document changed before its save completed";
    static final String SAVE_FAILED_REASON = "Save confirmation failed, so the action that asked it did not go ahead";
    static final String SAVE_NOT_STARTED_REASON = "Save confirmation could not start its save, so the action that asked it did not go ahead";
    static final String QUESTION_OVERTAKEN_REASON = "Save confirmation refused because the open document kept changing while its question was prepared";
    static final String QUESTION_NOT_PREPARED_REASON = "Save confirmation could not prepare its question, so the action that asked it did not go ahead";

    /** Outcome code for a question that changes to the document overtook. */
    public static final int RESULT_SAVED = 1;

    /** Outcome code for a save that failed or could not start. */
    public static final int RESULT_FAILED = 2;

    /** Outcome code for a save that changes to the document overtook. */
    public static final int RESULT_PENDING = 3;

    /** Outcome code for a save that a failure left unfinished. */
    public static final int RESULT_UNFINISHED = 4;

    /** Outcome code for a save that did not go ahead, with no message of its own. */
    public static final int RESULT_DECLINED = 5;

    /** How many times the question may be rebuilt before the task gives up. */
    private static final int MAX_QUESTION_ATTEMPTS = 3;

    /**
     * Results of handling the answer: finish letting the action go ahead, finish refusing it,
     * or wait for a callback to finish.
     */
    private static final int OUTCOME_SAVE = 1;
    private static final int OUTCOME_ABORT = 2;
    private static final int OUTCOME_WAIT = 3;

    private final SaveConfirmationSink sink;
    /**
     * finished makes delivery happen once; messageShown steers a refusal to cancel instead of
     * complete(false).
     */
    private boolean finished;
    private boolean messageShown;
    /**
     * Counts rebuilds of the question: it starts at 0 and rises before each rebuild, so the third
     * rebuild is the last one.
     */
    private int attemptCount;

    /**
     * Creates the task that carries out this question.
     *
     * @param application the application the task runs in
     * @param sink where the decision goes once it is made
     */
    public SaveConfirmationTask(BoardGameApplication application, SaveConfirmationSink sink)
    {
        super(application);
        this.sink = Objects.requireNonNull(sink, "sink");
    }

    @Override
    public void run()
    {
        if (application.isStopping())
        {
            // No message is shown here, yet the flag is set so that the refusal goes to
            // sink.cancel.
            messageShown = true;
            finish(false);
            return;
        }

        final GameRecord record = application.session.currentRecord();
        // When nothing needs confirming, the action goes ahead at once and no loader is opened.
        if (!needsConfirmation(record))
        {
            finish(true);
            return;
        }

        final GameLoader loader = GameLoader.open(application);
        loader.whenReady(new RetrySaveAction(this, record, loader));
    }

    /**
     * Asks whether the document should be saved, or checks the document again when
     * {@code saveAsked} is false.
     */
    void askSaveConfirmation(final GameRecord record, final GameLoader loader, boolean saveAsked)
    {
        if (application.isStopping())
        {
            messageShown = true;
            finish(false);
            return;
        }

        if (!saveAsked)
        {
            retryQuestion(record, loader);
            return;
        }

        final BoardGameLocalization localization = application.localization;
        final String warningMessage = localization.WARNING_GAMES_HAS_CHANGED_SAVE.get();
        final String message = sink.decorateMessage(warningMessage);
        final String questionTitle = localization.CONFIRMATION.get();
        final SaveConfirmCallback callback = new SaveConfirmCallback(this, record, loader);

        // A false result from confirm refuses at once; otherwise the callback carries the
        // decision.
        if (!application.getDialogFacade().confirm(message, questionTitle, callback))
            finish(false);
    }

    private void retryQuestion(GameRecord record, GameLoader loader)
    {
        final GameRecord currentRecord = application.session.currentRecord();
        final long currentStamp = application.session.currentStamp();
        // With the same record and stamp, rebuilding would ask the same thing again, so it refuses
        // instead of looping.
        if (currentRecord == record && currentStamp == loader.getStamp())
        {
            try
            {
                // The finally block delivers the refusal even when showing the warning throws.
                showWarning("Save confirmation could not prepare its question, so the action that asked it did not go ahead",
                        RESULT_FAILED, application.localization.WARNING_SAVE_FAILED.get());
            }
            finally
            {
                finish(false);
            }
            return;
        }

        // A different record, or the third rebuild already done, ends in refusal.
        if (currentRecord != record || attemptCount >= MAX_QUESTION_ATTEMPTS)
        {
            try
            {
                showWarning("Save confirmation refused because the open document kept changing while its question was prepared",
                        RESULT_SAVED, application.localization.WARNING_SAVE_QUESTION_OVERTAKEN.get());
            }
            finally
            {
                finish(false);
            }
            return;
        }

        attemptCount++;
        // After a change the document may no longer need confirming; then the action goes ahead.
        if (!needsConfirmation(currentRecord))
        {
            finish(true);
            return;
        }

        final GameLoader replacementLoader = GameLoader.open(application);
        replacementLoader.whenReady(new RetrySaveAction(this, currentRecord, replacementLoader));
    }

    /** Carries out the answer to the save question. */
    void performSave(final GameRecord record, final GameLoader loader, int answer)
    {
        int outcome;
        try
        {
            outcome = dispatchOutcome(record, loader, answer);
        }
        catch (RuntimeException | LinkageError e)
        {
            DialogMessages.reportError(application, "Save confirmation failed, so the action that asked it did not go ahead", e);
            outcome = OUTCOME_ABORT;
        }
        catch (Error e)
        {
            finish(false);
            throw e;
        }

        // A queued action or a started save delivers the decision later.
        if (outcome == OUTCOME_WAIT)
            return;

        final boolean go = outcome == OUTCOME_SAVE;
        finish(go);
    }

    private int dispatchOutcome(final GameRecord record, final GameLoader loader, int answer)
    {
        if (DialogAnswers.isNo(answer))
        {
            // No does not finish here; SaveCancelledAction runs once the loader is current.
            loader.whenCurrent(new SaveCancelledAction(this));
            return OUTCOME_WAIT;
        }

        // Any answer other than yes or no refuses; with no message shown, the refusal goes to
        // complete(false).
        if (!DialogAnswers.isYes(answer))
            return OUTCOME_ABORT;

        // True means the save has started and its action will deliver the decision.
        if (startSave(record, loader))
            return OUTCOME_WAIT;

        showWarning("Save confirmation could not start its save, so the action that asked it did not go ahead",
                RESULT_FAILED, application.localization.WARNING_SAVE_FAILED.get());
        return OUTCOME_ABORT;
    }

    private boolean startSave(final GameRecord record, final GameLoader loader)
    {
        try
        {
            final SaveStartAction saveAction = new SaveStartAction(this, record, loader);
            return GameSelector.chooseSaveLocation(application, record, loader, saveAction);
        }
        catch (RuntimeException | LinkageError e)
        {
            DialogMessages.reportError(application, "Save confirmation failed, so the action that asked it did not go ahead", e);
            return false;
        }
    }

    private boolean needsConfirmation(GameRecord record)
    {
       // All five must hold; the record is consulted only after the three session checks pass.
       return application.session.isModified()
               && !application.session.isReadOnly()
               && !application.session.isTournament()
               && !record.isInSettingsFolder(application.settings)
               && record.hasUnsavedChanges();
    }

    void saveOrDefer(final GameRecord record, final GameLoader loader, boolean chooserShown)
    {
        // With no chooser shown, the save is finished at once as declined, since shouldContinue is
        // false.
        if (chooserShown)
            loader.whenCurrent(new SaveAsAction(this, record, loader));
        else
            saveGame(record, loader, false, true);
    }

    /**
     * Finishes a save: records its stamp and where the file went, then delivers the decision.
     */
    final void saveGame(final GameRecord record, final GameLoader loader, boolean shouldContinue, boolean dataUnchanged)
    {
        boolean saved;
        try
        {
            saved = writeSaveRecord(record, loader, shouldContinue, dataUnchanged);
        }
        catch (RuntimeException | LinkageError e)
        {
            DialogMessages.reportError(application, "Save confirmation failed, so the action that asked it did not go ahead", e);
            showFailure(RESULT_UNFINISHED, application.localization.WARNING_SAVE_UNFINISHED.get());
            saved = false;
        }
        catch (Error e)
        {
            finish(false);
            throw e;
        }
        // Reached after both success and reported failure, so the sink is always told.
        finish(saved);
    }

    private boolean writeSaveRecord(final GameRecord record, final GameLoader loader, boolean shouldContinue, boolean dataUnchanged)
    {
        if (!shouldContinue)
        {
            // The empty text lets the sink decide: blank decorated text shows nothing, and the
            // refusal then goes to complete(false).
            showFailure(RESULT_DECLINED, "");
            return false;
        }

        if (!dataUnchanged)
        {
            showWarning("Save confirmation refused because the open document changed before its save completed",
                    RESULT_PENDING, application.localization.WARNING_SAVE_OVERTAKEN.get());
            return false;
        }

        // The loader's stamp becomes the session stamp, marking the saved state.
        long version = loader.getStamp();
        application.session.setStamp(version);
        final var parent = record.path().getParent();
        // A path without a parent leaves LAST_PATH as it was.
        if (parent != null)
        {
            String location = parent.toString();
            application.settings.LAST_PATH.set(location);
        }

        final Path path = record.path();
        application.settings.setRecentFile(path);
        application.settings.LAST_FILE.set(path.toString());
        return true;
    }

    private void showWarning(String failureMessage, int failureCode, String userMessage)
    {
        String title = sink.heading();
        String message = sink.decorateOutcome(failureCode, userMessage);
        WarningDialogs.showWarning(application, failureMessage, title, message);
        messageShown = true;
    }

    private void showFailure(int failureCode, String userMessage)
    {
        try
        {
            final String title = sink.heading();
            final String message = sink.decorateOutcome(failureCode, userMessage);
            // Blank text shows nothing and leaves messageShown unchanged.
            if (message.isBlank())
                return;

            final String warningMessage = WarningDialogs.buildMessage(application, title, message);
            application.getDialogFacade().showMessage(warningMessage);
            messageShown = true;
        }
        catch (RuntimeException | LinkageError e)
        {
            DialogMessages.reportError(application, "Save confirmation failed, so the action that asked it did not go ahead", e);
        }
    }

    /**
     * Delivers the decision to the sink, exactly once.
     *
     * <p>A refusal after a message was shown goes to {@link SaveConfirmationSink#cancel()};
     * every other decision goes to {@link SaveConfirmationSink#complete(boolean)}.
     */
    private synchronized void finish(boolean goAhead)
    {
        // The first call wins; later ones return without touching the sink.
        if (finished)
            return;

        finished = true;
        // A refusal already explained to the operator goes to cancel, so the sink can avoid
        // telling it twice.
        if (!goAhead && messageShown)
            sink.cancel();
        else
            sink.complete(goAhead);
    }

    /**
     * Delivers the given decision, first warning that the question was overtaken when it is
     * {@code false}.
     */
    final void finishWith(boolean saved)
    {
        try
        {
            // finish sits in the finally block, so a failing warning still delivers the decision.
            if (!saved)
                showWarning("Save confirmation refused because the open document changed before its save completed",
                        RESULT_SAVED, application.localization.WARNING_SAVE_QUESTION_OVERTAKEN.get());
        }
        finally
        {
            finish(saved);
        }
    }
}

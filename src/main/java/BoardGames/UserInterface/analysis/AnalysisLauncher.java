package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DelayedDialogOpener;
import BoardGames.UserInterface.Dialogs.DialogMessages;
import BoardGames.UserInterface.Dialogs.ProgressDialog;

import BoardGamesCore.Engine.options.SearchOptions;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.List;
import java.util.Objects;

/** Owns the single running detached-analysis operation for one application. */
public final class AnalysisLauncher {
   /** Message logged when engine and database resources cannot be acquired. */
   private static final String ACQUIRE_FAILED_MESSAGE = "Game analysis could not acquire exclusive engine and database resources";

   /** Message logged when starting the analysis fails. */
   private static final String ANALYSIS_FAILED_MESSAGE = "Detached game analysis failed";

   /** Message logged when the source collection changed before the result could be adopted. */
   private static final String STALE_MESSAGE = "Detached game analysis finished after its source collection changed; the result was discarded";

   /** Message logged when the merge rejects a structurally different collection. */
   private static final String STRUCTURE_MESSAGE = "Detached game analysis returned a structurally different collection; the result was discarded";

   /** All analysis entry points must use the application-wide exclusion and resource owners. */
   private final BoardGameApplication app;

   /** Delayed dialog and running-operation state. */
   private final DelayedDialogOpener dialogs;

   /**
    * @param app application-wide exclusion and resource authority
    * @throws NullPointerException when {@code app} is {@code null}
    */
   public AnalysisLauncher(BoardGameApplication app) {
      // Each launcher owns its own opener, which tracks at most one running operation.
      this.app = Objects.requireNonNull(app, "application");
      this.dialogs = new DelayedDialogOpener(app);
   }

   /** @return whether an analysis operation is already running */
   public boolean isRunning() {
      return dialogs.isRunning();
   }

   /**
    * Start detached analysis for the supplied state.
    *
    * @param collection collection to analyse; must be the application's current collection
    * @param options engine settings for the detached operation
    * @param completion notification receiving the operation result
    * @return {@code true} when the progress dialog was opened for the operation
    * @throws NullPointerException when {@code collection}, {@code options}, or {@code completion} is {@code null}
    */
   public boolean start(GameRecord collection, SearchOptions options,
                    AnalysisCompletion completion) {
      GameRecord snapshot = Objects.requireNonNull(collection, "collection");
      SearchOptions analysisOptions = Objects.requireNonNull(options, "options");
      AnalysisCompletion notification = Objects.requireNonNull(completion, "completion");
      // A request for anything but the current collection is reported as STALE through the
      // warning. The completion is still notified.
      if (app.gameHost.getCollection() != snapshot) {
         showDiscardWarning(STALE_MESSAGE, new CompletionNotice(notification, AnalysisResult.STALE));
         return false;
      }
      // While an operation is running, a second start returns false without notifying its
      // completion.
      if (dialogs.isRunning()) {
         return false;
      }
      AnalysisCompletionHandle handle = new AnalysisCompletionHandle(this, notification);
      String title = app.localization.ANALYSE_GAMES_TITLE.text();
      ProgressDialog dialog = dialogs.show(title, handle);
      // Without a dialog the handle is abandoned and no session is opened.
      if (dialog == null) {
         handle.abandon();
         return false;
      }
      try {
         GameLoader session = GameLoader.open(app);
         // The session is attached to the handle before conversion, so a later failure still
         // leaves it owned by the handle.
         handle.session = session;
         List<RecordFactory> records = SaveRecordUtil.toRecordTypes(snapshot);
         dialog.attachWorker(new AnalysisTask(dialog, app, session, records, analysisOptions));
         return true;
      } catch (RuntimeException | LinkageError exception) {
         app.log.error(ANALYSIS_FAILED_MESSAGE, exception);
         dialog.complete(AnalysisFailure.ERROR);
         return true;
      } catch (Error error) {
         dialog.complete(AnalysisFailure.ERROR);
         throw error;
      }
   }

   /**
    * Validate and merge a completed background analysis on the GUI thread.
    *
    * @param job completed background operation
    * @param completion handle notified of the outcome
    */
   void finish(AnalysisJob job, AnalysisCompletionHandle completion) {
      if (job.isStale()) {
         showDiscardWarning(STALE_MESSAGE, new CompletionNotice(completion, AnalysisResult.STALE));
      } else {
         AnalysisContextFactory context = new AnalysisContextFactory(app);
         GameLoader session = job.getSession();
         GameRecord target = job.getTarget();
         long stamp = session.getStamp();
         List<BoardGamesCore.GameRecord.RecordTypes.RecordSummary> records = job.getRecords();
         // A merge is only attempted when the session reports no change. Otherwise the result is
         // treated as a conflict.
         MergeResult outcome = session.isUnchanged()
             ? SaveRecordUtil.mergeInto(context, target, stamp, records)
             : MergeResult.CONFLICT;
         // MERGED commits silently, CONFLICT reports STALE, and any other outcome reports FAILED
         // with the structure message.
         if (outcome == MergeResult.MERGED) {
            completion.complete(AnalysisResult.COMMITTED);
         } else if (outcome == MergeResult.CONFLICT) {
            showDiscardWarning(STALE_MESSAGE, new CompletionNotice(completion, AnalysisResult.STALE));
         } else {
            showDiscardWarning(STRUCTURE_MESSAGE, new CompletionNotice(completion, AnalysisResult.FAILED));
         }
      }
   }

   /**
    * Report that a completed background analysis cannot be adopted.
    *
    * @param message logged explanation
    * @param afterDialog action run after the warning
    */
   private void showDiscardWarning(String message, Runnable afterDialog) {
      // The English message goes only to the log. The user sees the localized discard warning.
      app.log.info(message);
      String warning = app.localization.WARNING_ANALYSIS_DISCARDED.text();
      WarningDialogs.showWarningAndRun(app, null, warning, afterDialog);
   }

   /**
    * Show the failure category selected for a completed analysis operation.
    *
    * @param failure reason no committed analysis is available
    * @param afterDialog action run after the warning
    */
   void showWarning(AnalysisFailure failure, Runnable afterDialog) {
      String message = warningText(failure);
      WarningDialogs.showWarningAndRun(app, null, message, afterDialog);
   }

   /**
    * Build the public warning for a failure category.
    *
    * @param failure reason no committed analysis is available
    * @return localized and parameterized warning text
    */
   private String warningText(AnalysisFailure failure) {
      BoardGameLocalization localization = app.localization;
      // Only UNAVAILABLE points the user at the settings title. Every other failure shares the
      // generic text.
      if (failure == AnalysisFailure.UNAVAILABLE) {
         String settings = DialogMessages.cleanTitle(localization.OPTIONS_SETTINGS.text());
         return DialogMessages.formatMessage(localization.WARNING_ANALYSIS_UNAVAILABLE.text(), settings);
      }
      return localization.WARNING_ANALYSIS_FAILED.text();
   }
}

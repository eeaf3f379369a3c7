package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.MoveTableBuilder;

import BoardGamesCore.Engine.AnalysisEngine;
import BoardGamesCore.Engine.EngineSettings;
import BoardGamesCore.Engine.levels.LevelType;
import BoardGamesCore.Engine.options.SearchOptions;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.annotation.Annotator;
import BoardGamesCore.GameRecord.entries.RecordNode;
import BoardGamesCore.GameRecord.entries.annotated.AnnotatableRecord;
import BoardGamesCore.GameRecord.notation.MoveNotation;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.OpeningBook.OpeningBook;
import BoardGamesCore.OpeningBook.PositionEvaluator;
import BoardGamesCore.concurrent.Scheduler;
import BoardGamesCore.resources.lease.EngineResources;

import CommonLibrary.tasks.BackgroundTask;
import CommonLibrary.tasks.LoadOptions;
import CommonLibrary.tasks.ProgressListener;

import java.util.List;
import java.util.concurrent.RejectedExecutionException;

/** Background worker for a complete detached game analysis. */
final class AnalysisTask extends BackgroundTask implements ProgressListener {
   /** Shared by cancellation, normal completion, and resource teardown. */
   private final Object lock = new Object();

   /** Application owning the progress workflow and database resources. */
   private final BoardGameApplication application;

   /** Loader supplying the committed snapshot and its stamp. */
   final GameLoader session;

   /** Collection that the completed move list will be merged into. */
   private final GameRecord source;

   /** Snapshot converted on the GUI thread before background analysis starts. */
   private final List<RecordFactory> moveList;

   /** Move format used when reporting engine progress. */
   private final MoveNotation moveFormat;

   /** Search level read when the job is created. */
   private final LevelType level;

   /** Record annotated by the engine and converted into a replacement move list. */
   private GameRecord workingRecord;

   /** Search options passed to the engine. */
   private final SearchOptions engineOptions;

   /** Exclusive engine and database resources acquired at background start. */
   private EngineResources resources;

   /** Engine run while annotating the snapshot. */
   private AnalysisEngine engine;

   /** Whether engine calls may be interrupted by progress-thread cancellation. */
   private boolean started;

   /** Whether progress-dialog cancellation has requested an engine stop. */
   private boolean cancelStarted;

   /**
    * @param result initial progress-dialog model
    * @param services application whose resource owners supply analysis data
    * @param session loader owning the snapshot stamp
    * @param snapshot immutable move list used as the background input
    * @param options engine search options
    */
   AnalysisTask(LoadOptions result, BoardGameApplication services, GameLoader session, List<RecordFactory> snapshot, SearchOptions options) {
      super(result);
      application = services;
      this.session = session;
      // The live collection is read on the constructing thread. It is the merge target and is
      // distinct from the worker's working record.
      source = services.gameHost.getCollection();
      moveList = snapshot;
      moveFormat = MoveTableBuilder.chessNotation(services.settings.MOVE_FORMAT.value());
      level = services.settings.ANALYSE_LEVEL.value();
      engineOptions = options;
      setName("Detached Game Analysis");
   }

   @Override
   public void cancel() {
      boolean interruptEngine;
      // Flags change under the lock. The engine stop is started outside it, at most once, because
      // cancelStarted is set here.
      synchronized (lock) {
         super.cancel();
         session.cancel();
         // Before startEngine publishes an engine, cancellation is seen only through the
         // isCancelRequested checks in run().
         interruptEngine = started && engine != null && !cancelStarted;
         if (interruptEngine) {
            cancelStarted = true;
         }
      }
      if (interruptEngine) {
         new CancellationThread(this).start();
      }
   }

   /** Push engine status through the GUI-thread progress dialog. */
   public void statusChanged(String status, boolean automatch) {
      progress.statusChanged(status, automatch);
   }

   /** Forward an issue count to the progress dialog. */
   public void issuesChanged(int issues) {
      progress.issuesChanged(issues);
   }

   @Override
   public void run() {
      AnalysisJob output = null;
      Throwable error = null;
      try {
         workingRecord = session.gameSupplier().get();
         long stamp = session.getStamp();
         // This local shadows the source field. The job below deliberately passes this.source, the
         // live merge target.
         GameRecord source = workingRecord;
         // Captured before annotation so the structure check afterwards compares against the
         // pre-analysis state.
         AnalysisSnapshot identity = AnalysisSnapshot.capture(source, stamp);
         if (!isCancelRequested()) {
            resources = application.gameHost.acquireResources();
            // Null resources skip the engine entirely, and resultFor later reports UNAVAILABLE.
            if (resources == null) {
               application.log.info("Game analysis could not acquire exclusive engine and database resources");
            }
         }
         if (resources != null) {
            EngineProgressListener progress = new EngineProgressListener(this);
            resources.addListener(progress);
            startEngine();
         }
         if (!isCancelRequested()) {
            AnalysisEngine current = engine;
            if (current != null) {
               current.configure(moveFormat, application.localization);
            }
         }
         // engine stays null when cancellation won the race inside startEngine.
         if (engine != null && !isCancelRequested()) {
            annotate();
            source = workingRecord;
            if (!isCancelRequested()) {
               // Thrown as a failure, so a structural change is reported as ERROR and nothing is
               // merged.
               if (!identity.sameStructure(source)) {
                  throw new IllegalStateException("Detached game analysis returned a structurally different collection; the result was discarded");
               }
               List<BoardGamesCore.GameRecord.RecordTypes.RecordSummary> scores = SaveRecordUtil.buildGames(source, moveList, application.gameType);
               output = new AnalysisJob(session, this.source, scores, false);
            }
         }
      } catch (Throwable throwable) {
         // Throwable is caught, including Errors, so resources are released and a result is
         // delivered before any rethrow.
         error = throwable;
         application.log.error("Detached game analysis failed", throwable);
      } finally {
         // Release always runs. A cleanup failure is attached to the existing error or becomes the
         // error.
         error = releaseResources(error);
      }
      Object result = resultFor(output, error);
      ResultDelivery delivery = new ResultDelivery(this, result);
      Scheduler scheduler = application.eventScheduler();
      try {
         // A rejected delivery is only logged, because the event thread has already closed.
         scheduler.execute(delivery);
      } catch (RejectedExecutionException e) {
         application.log.info("Game analysis result arrived after the event thread closed");
      }
      // Non-linkage Errors are rethrown only after delivery has been scheduled. Linkage errors end
      // as an ERROR result.
      if (error instanceof Error delivered && !(delivered instanceof LinkageError)) {
         throw delivered;
      }
   }

   /**
    * Compose the one terminal progress-thread result for the background work.
    *
    * @param output completed non-stale merge input, or {@code null}
    * @param error failure observed before resource release, or {@code null}
    * @return owned job, localized failure, or {@code null} after cancellation
    */
   private Object resultFor(AnalysisJob output, Throwable error) {
      // Precedence is cancellation, then error, then missing resources, then output. Cancellation
      // hides any failure from the dialog.
      if (isCancelRequested()) {
         return null;
      }
      if (error != null) {
         return AnalysisFailure.ERROR;
      }
      if (resources == null) {
         return AnalysisFailure.UNAVAILABLE;
      }
      return output;
   }

   /** @return whether progress-dialog cancellation should stop this analysis */
   final boolean isCancelled() {
      return isCancelRequested() || progress.isClosed();
   }

   /**
    * Schedule progress-dialog completion for a consistent result value.
    *
    * @param value null after cancellation, a merge job, or an analysis failure
    */
   void deliver(Object value) {
      // Cancellation is checked again at delivery time, so a late cancel turns any result into
      // null.
      if (progress.isClosed()) {
         return;
      }
      Object result = isCancelRequested() ? null : value;
      progress.complete(result);
   }

   /** Start engine search under the retained database resources. */
   private void startEngine() {
      EngineSettings settings = application.gameHost.getEngineSettings();
      EngineContext context = new EngineContext(resources, workingRecord, settings);
      InlineExecutor executor = new InlineExecutor();
      AnalysisEngine analysisEngine = new AnalysisEngine(context, level, engineOptions, application.settings, this, executor);
      // The engine is built outside the lock but published under it only if not cancelled.
      // cancel() therefore sees either no engine or a started one.
      synchronized (lock) {
         if (isCancelRequested()) {
            return;
         }
         engine = analysisEngine;
         started = true;
      }
   }

   /**
    * Release resources held by the detached operation.
    *
    * @param error existing operation failure
    * @return failure to report, including cleanup failure when necessary
    */
   private Throwable releaseResources(Throwable error) {
      EngineResources current = resources;
      if (current == null) {
         return error;
      }
      try {
         synchronized (lock) {
            // started is cleared before release, so a later cancelEngine returns without calling
            // stop.
            started = false;
         }
         current.engineService().release(application.gameHost);
         current.close();
      } catch (Throwable cleanup) {
         error = addFailure(error, cleanup);
         application.log.error("Unable to release detached game-analysis resources", cleanup);
      }
      return error;
   }

   /** Request that current engine point evaluation stops. */
   final void cancelEngine() {
      AnalysisEngine current;
      synchronized (lock) {
         // The engine is read under the lock and stopped outside it, so stop() never runs while
         // holding the lock.
         if (!started || engine == null) {
            return;
         }
         current = engine;
      }
      try {
         current.stop();
      } catch (RuntimeException | LinkageError cause) {
         application.log.error("Unable to cancel detached game analysis", cause);
      }
   }

   /** Replace annotations in the committed snapshot, using the worker-owned database resources. */
   private void annotate() {
      // Old annotations are cleared first so the record holds only this run's annotations.
      clearAnnotations();
      PositionEvaluator evaluator = resources.engineService().evaluator();
      GameType game = resources.gameType();
      int outcome = game.getRules().getOutcome();
      OpeningBook openings = resources.openingBook();
      // The opening book is optional. Without one, the annotator receives a null adapter.
      OpeningBookAdapter openingsAdapter = openings == null ? null : new OpeningBookAdapter(openings);
      Annotator.annotate(workingRecord, game, evaluator, outcome, openingsAdapter);
   }

   /** Clear the existing annotations on every move of the working record. */
   private void clearAnnotations() {
      // Entries are 1-based. Nodes that are not AnnotatableRecord keep their content untouched.
      for (int position = 1; position <= workingRecord.size(); ++position) {
         RecordNode node = workingRecord.entry(position);
         if (node instanceof AnnotatableRecord annotatable) {
            for (String key : annotatable.lineKeys()) {
               List<Move> subtreeMoves = annotatable.moves(key);
               for (int ordinal = 0; ordinal < subtreeMoves.size(); ++ordinal) {
                  annotatable.clearAnnotation(key, ordinal);
               }
            }
         }
      }
   }

   /**
    * @param primary first outcome, or {@code null}
    * @param supplemental failure raised while attempting to release resources
    * @return primary when present, otherwise the supplemental failure
    */
   private static Throwable addFailure(Throwable primary, Throwable supplemental) {
      if (primary == null) {
         return supplemental;
      }
      // Skipped for the same object because addSuppressed rejects self-suppression with
      // IllegalArgumentException.
      if (primary != supplemental) {
         primary.addSuppressed(supplemental);
      }
      return primary;
   }

}

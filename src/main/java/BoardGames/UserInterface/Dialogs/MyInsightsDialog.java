package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.BackgroundWork;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToolkitWindow;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.WindowPlacement;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopPane;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DialogLayout;
import ApplicationFramework.UserInterface.Toolkit.Desktop.PlacementHandler;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowMode;

import BoardGames.UserInterface.analysis.AnalysisLauncher;
import BoardGames.UserInterface.analysis.GameLoader;
import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.ProfileStatistics;
import BoardGames.UserInterface.Components.OpeningSummary;

import BoardGamesCore.Engine.Analysis.AnalysisOptions;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Notation.AccessibilityOptions;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameRecord.Analysis.MoveEvaluation;
import BoardGamesCore.GameRecord.Tree.RecordNode;
import BoardGamesCore.GameTypes.GameDefinition;
import BoardGamesCore.OpeningBook.OpeningBook;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * The board-game side of My Insights.
 *
 * <p>The shared insights panel owns the window details; this class reads the player's games into
 * figures, and starts training and the optional analysis of the open game from them. Slow steps
 * run on the worker pool.</p>
 */
public final class MyInsightsDialog extends BoardGameDialog<Boolean>
{
  /** The stable identifier behind the Window menu and the saved placement. */
  static final String WINDOW_ID = "myInsights";
  /** The registered dialog name. */
  static final String DIALOG_NAME = "myInsights";
  /** The default width. */
  public static final int WIDTH = 760;
  /** The default height. */
  public static final int HEIGHT = 620;

  /** Reported when a second window is refused while one is open. */
  static final String SECOND_WINDOW_MESSAGE =
      "My Insights refused a second window while one is open";
  /** Reported when opening the window fails. */
  static final String OPEN_FAILED_MESSAGE =
      "My Insights failed while opening";
  /** Reported when the placement handler cannot be registered. */
  static final String PLACEMENT_SAVE_FAILED_MESSAGE =
      "My Insights could not save its placement";
  /** Reported when a read, training or analysis fails and the window stays open. */
  static final String STAYS_OPEN_MESSAGE =
      "My Insights stays open after a failure";
  /** Shown when the games changed while they were being read; refreshing starts a fresh read. */
  static final String STALE_RESULTS_MESSAGE =
      "Your games, the open game or the names to count changed after these figures were read. "
          + "Press Refresh, then try again.";
  /** Shown when the stored names changed elsewhere and were not overwritten. */
  static final String NAMES_CHANGED_MESSAGE =
      "The names to count were changed elsewhere and were not overwritten. Press Refresh to "
          + "count the names typed here.";
  /** Shown when no loaded game has analysis to train on. */
  static final String NOT_ANALYSED_MESSAGE =
      "None of your games has been analysed yet, so there is nothing to train on.";

  /** The worker pool: reading happens off the event dispatch thread. */
  private final Executor worker;
  /** The board-game source of reviewed games, mistakes and openings. */
  private final InsightsComponentFactory sources;
  /** Starts training on the chosen positions. */
  private final AnalysisRequester trainer;
  /** Runs the optional analysis of the whole open game. */
  private final AnalysisLauncher analysisGate;

  /** The panel, built when the window opens. */
  private MyInsights insights;
  /** The read still waiting for its result. */
  private InsightsRequest pendingRequest;
  /** The result the pending read still owes. */
  private CompletableFuture<InsightsView> pendingFuture;
  /** The attached window, whose tasks run the slow steps. */
  private ToolkitWindow window;
  /** The stored names last shown or read. */
  private String playerName = "";
  /** The token of the latest read. */
  private long requestCount;
  /** The figures read most recently, and the retained game those figures came from. */
  private LoadedInsights loadedTraining;
  /** Set once the window has closed. */
  private boolean closed;
  /** Set once openWindow has started opening this dialog. */
  private boolean opening;
  /** Set once the window is attached. */
  boolean attached;

  /**
   * A dialog that has not opened yet.
   * @param application the application
   */
  public MyInsightsDialog(final BoardGameApplication application)
  {
    super(application, WINDOW_ID, application.localization.MY_INSIGHTS_TITLE,
        DIALOG_NAME, false);
    this.worker = BackgroundWork.EXECUTOR;
    this.sources = new InsightsComponentFactoryImpl();
    this.trainer = new ReviewGamesTrainer(application);
    this.analysisGate = new AnalysisLauncher(application);
  }

  /**
   * A dialog with its collaborators given. Attach and open it through {@link #openWindow}.
   * @param application the application
   * @param worker      the executor for the local work
   * @param sources     the board-game source of reviewed games, mistakes and openings
   * @param trainer     the Train start
   */
  MyInsightsDialog(final BoardGameApplication application, final Executor worker, final InsightsComponentFactory sources, final AnalysisRequester trainer)
  {
    super(application, WINDOW_ID, application.localization.MY_INSIGHTS_TITLE,
        DIALOG_NAME, false);
    this.worker = Objects.requireNonNull(worker, "worker");
    this.sources = Objects.requireNonNull(sources, "sources");
    this.trainer = Objects.requireNonNull(trainer, "trainer");
    this.analysisGate = new AnalysisLauncher(application);
  }

  /**
   * Opens My Insights as its own desktop window. A second open is refused rather than stacked;
   * a failed open reports locally and lets the caller continue without guessing that the
   * dialog is open.
   */
  public void openWindow(final DesktopPane desktop, final Consumer<? super Boolean> ended)
  {
    // A null callback is refused before any state changes.
    Objects.requireNonNull(ended, "ended");
    var opener = new MyInsightsOpener(this, desktop, ended);

    // buildControls throws unless this flag is set, so it must be set before showOn builds the
    // window.
    this.opening = true;
    try
    {
      if (open(desktop, opener))
        return;
      // false from showOn means a window is already open; the caller is then ended with null
      // below.
      DialogMessages.reportError(application, SECOND_WINDOW_MESSAGE, null);
    }
    catch (RuntimeException | LinkageError error)
    {
      DialogMessages.reportError(application, OPEN_FAILED_MESSAGE, error);
      // After a failed open the caller is ended by the message's close action, not by the accept
      // below.
      showOpenFailure(desktop, ended, null);
      return;
    }
    catch (Error error)
    {
      // The caller is told before the Error is rethrown, so it does not wait forever.
      DialogMessages.acceptQuietly(ended, error);
      throw error;
    }
    ended.accept(null);
  }

  @Override
  protected List<Control> buildControls()
  {
    if (!opening)
      throw new IllegalStateException(
          "My Insights opens through openWindow, never the base's open");

    var scope = currentFilter();
    this.playerName = scope.getNames();
    var actions = new MyInsightsActions(this);
    var training = new MyInsightsTraining(this);
    var localization = application.localization;
    this.insights = new MyInsights(localization, scope, actions, training);
    return List.of(insights.getFilters());
  }

  @Override
  protected DialogLayout buildLayout()
  {
    var content = super.buildLayout();
    var filters = content.getControls();
    var body = content.getBody();
    var okButton = content.getOkButton();
    var cancelButton = content.getCancelButton();
    // The panel takes the OK button, then its own command row is placed in the layout.
    insights.setOkCommand(okButton);
    var commands = insights.getCommands();
    return new DialogLayout(filters, body, okButton, cancelButton, commands);
  }

  /*
   * Window rules
   */

  @Override
  protected boolean isResizable()
  {
    return false;
  }

  @Override
  protected Optional<String> disabledReason()
  {
    return nonBlank(application.localization.MY_INSIGHTS_DISABLED_READING.getText());
  }

  @Override
  protected void onReload()
  {
    insights.closeWithAction();
  }

  @Override
  protected boolean onCloseRequested()
  {
    insights.cancel();
    return false;
  }

  @Override
  protected Size preferredSize()
  {
    return Size.of(WIDTH, HEIGHT);
  }

  protected WindowPlacement windowLayout()
  {
    return WindowPlacement.defaults();
  }

  @Override
  protected WindowMode windowMode()
  {
    return WindowMode.STANDALONE;
  }

  @Override
  protected void attachContent(final ToolkitWindow window)
  {
    this.window = window;
    insights.attach(window);
    attached = true;
  }

  // Tells the user the window could not open, then ends the caller with the given result.
  private void showOpenFailure(DesktopPane desktop,
      Consumer<? super Boolean> ended, Boolean host)
  {
    var title = getTitle();
    var cancel = DialogMessages.runnableFor(ended, host);
    var body = DialogMessages.openFailedNextStepText(application);
    DialogMessages.showMessageThen(application, desktop, title, body,
        cancel);
  }

  protected void registerHandler(final String dialogName, final PlacementHandler handler)
  {
    try
    {
      DialogManager.forName(application, dialogName).register(handler);
    }
    catch (RuntimeException ex)
    {
      // A failed registration is only reported; the window still opens.
      DialogMessages.reportError(application, PLACEMENT_SAVE_FAILED_MESSAGE, ex);
    }
  }

  @Override
  protected void onClosed()
  {
    // closed is set first so that callbacks still in flight see it and end as superseded.
    this.closed = true;
    cancelPending();
    // The game held with the latest figures is closed here, since finishLoad handed its ownership
    // to loadedTraining.
    if (loadedTraining != null)
    {
      var game = loadedTraining.getGame();
      if (game != null)
        game.cancel();
    }
  }

  /*
   * Read
   */

  CompletionStage<InsightsView> startAnalysis(final int filter, final String typedNames)
  {
    var result = new CompletableFuture<InsightsView>();

    // Ends any read still pending before starting this one.
    cancelPending();
    // Every callback compares its request's token with requestCount, so raising it here makes all
    // older reads report superseded instead of showing their figures.
    this.requestCount++;
    final long token = requestCount;
    if (closed)
    {
      result.complete(InsightsView.superseded(token));
      return result;
    }

    final var names = typedNames.trim();

    // The stored names changed elsewhere since they were shown: take them over and report it
    // instead of overwriting them.
    var settings = application.settings;
    var name = settings.MY_PLAYER_NAMES;
    final var signedIn = name.getValue();
    // If the stored names differ from those last shown, they changed elsewhere; they are taken
    // over as the shown names and this read fails rather than overwriting them with the typed
    // field.
    if (!signedIn.equals(playerName))
    {
      playerName = signedIn;
      result.completeExceptionally(InsightsStateException.namesChanged());
      return result;
    }
    // The setting is written only when the trimmed typed names differ, so an unchanged field never
    // rewrites it.
    if (!names.equals(signedIn))
      name.setValue(names);
    this.playerName = names;

    // Waits for the read's own copy of the game, when there is one, before reading.
    var request = createRequest(token, filter, names);
    this.pendingRequest = request;
    this.pendingFuture = result;
    var game = request.getGame();
    if (game == null)
      readWhenCurrent(request, result);
    else
      game.whenReady(() -> readWhenCurrent(request, result));
    return result;
  }

  /**
   * This can run later, from the game's ready callback, after a newer read or a close; it reads
   * only while this request is still the latest.
   */
  private void readWhenCurrent(final InsightsRequest request, final CompletableFuture<InsightsView> result)
  {
    if (!closed && request.getToken() == requestCount)
    {
      runAsync(() -> buildSnapshot(request), (snapshot, failure) ->
          onLoaded(request, snapshot, failure, result));
      return;
    }
    result.complete(InsightsView.superseded(request.getToken()));
  }

  /** Drops the pending read, closes its game and ends its result as superseded. */
  private void cancelPending()
  {
    var request = this.pendingRequest;
    var pending = this.pendingFuture;
    // Both fields are cleared before the result completes, so code reached from that completion
    // sees no pending read. They are always set together, so a null request means there is no
    // future to end.
    this.pendingRequest = null;
    this.pendingFuture = null;
    if (request == null)
      return;
    var game = request.getGame();
    if (game != null)
      game.cancel();
    pending.complete(InsightsView.superseded(request.getToken()));
  }

  /** Reads the figures for a request; runs on the worker. */
  private InsightsSnapshot buildSnapshot(InsightsRequest request)
  {
    var game = request.getGame();
    var loaded = game == null ? null : game.gameSupplier().get();

    return new InsightsSnapshot(game, sources.createBoardView(loaded,
        request.getMatchedNames(), request.getDefinition(), request.getOpeningBook(), request.getSide()));
  }

  private void onLoaded(final InsightsRequest request, final InsightsSnapshot snapshot, final Throwable failure, final CompletableFuture<InsightsView> result)
  {
    final long token = request.getToken();
    // Staleness is checked before the failure, so a failure from a superseded read ends as
    // superseded and is never reported.
    if (closed || token != requestCount)
    {
      result.complete(InsightsView.superseded(token));
      return;
    }
    if (failure != null)
    {
      // The result is completed first so the waiting panel is not left hanging; an Error is then
      // rethrown on the dispatch thread.
      result.completeExceptionally(failure);
      if (failure instanceof Error error)
        throw error;
      return;
    }

    // The state is checked once on arrival and again in finishLoad, because waiting for the game
    // to become current leaves time for the game, line or names to change.
    if (!isLoadCurrent(request, snapshot.getGame()))
    {
      result.completeExceptionally(InsightsStateException.outOfDate());
      return;
    }

    var game = snapshot.getGame();
    if (game == null)
    {
      finishLoad(request, snapshot, result, true);
      return;
    }
    game.whenCurrent(ready -> finishLoad(request, snapshot, result, ready));
  }

  // Keeps the figures only if the read still matches the dialog's state.
  private void finishLoad(
      final InsightsRequest request, final InsightsSnapshot snapshot,
      final CompletableFuture<InsightsView> result,
      final boolean ready)
  {
    if (closed || request.getToken() != requestCount)
    {
      result.complete(InsightsView.superseded(request.getToken()));
      return;
    }

    var game = snapshot.getGame();
    if (!ready || !isLoadCurrent(request, game))
    {
      result.completeExceptionally(InsightsStateException.outOfDate());
      return;
    }

    var token = request.getToken();
    var view = snapshot.getFigures();
    // Training is offered only when the engine is ready and at least one game was read.
    var enabled = application.session.engineStatus().isReady() && view.getGameCount() > 0;
    var built = buildView(
        token, view, request.getUnclassified(), request.getDefinition(), enabled);
    var previous = loadedTraining == null ? null : loadedTraining.getGame();
    if (previous != null && previous != game)
      previous.cancel();
    loadedTraining = new LoadedInsights(request, game, view, built);
    // The request is no longer pending once its figures are kept, so a later cancelPending will
    // not close the game that loadedTraining now holds.
    this.pendingRequest = null;
    this.pendingFuture = null;
    result.complete(built);
  }

  /*
   * The three Train rows
   */

  CompletionStage<Void> startTrainingPhase(final long token, final int phase, final int row)
  {
    var result = new CompletableFuture<Void>();
    if (closed)
    {
      result.complete(null);
      return result;
    }
    var loaded = loadedTraining;
    var invalid = validateTraining(loaded, token, phase, row);
    if (invalid != null)
    {
      result.completeExceptionally(invalid);
      return result;
    }

    var request = loaded.getRequest();
    // Phase 3 trains on a single mistake row already in the figures, so it needs no worker step.
    // Phase 2 passes its row as the game stage; phase 1 passes null.
    if (phase == 3)
    {
      runTraining(List.of(loaded.getFigures().getMistakes().get(row)),
          request.getOpeningBook(), result);
      return result;
    }

    var stage = phase == 2
        ? Integer.valueOf(row) : null;
    runAsync(() -> selectGames(loaded, stage), (games, failure) ->
        onGamesSelected(loaded, games, failure, result));
    return result;
  }

  private Exception validateTraining(final LoadedInsights loaded,
      final long token, final int phase, final int row)
  {
    // A token from an older view, or a read whose state has since changed, refuses training rather
    // than using figures that no longer match the screen.
    if (loaded == null || loaded.getView().getToken() != token)
      return InsightsStateException.outOfDate();
    if (!isLoadCurrent(loaded.getRequest(), loaded.getGame()))
      return InsightsStateException.outOfDate();

    var view = loaded.getFigures();
    if (phase == 3)
    {
      var mistakes = view.getMistakes();
      // Phase 3 rows index the mistake list, 0 up to its size minus 1; phase 2 accepts rows 0 to 2
      // only.
      if (row < 0 || row >= mistakes.size())
        return InsightsStateException.outOfDate();
      return null;
    }
    else if (phase == 2 && (row < 0 || row > 2))
      return new IllegalArgumentException(
          "My Insights has no game phase " + row);
    else if (phase != 2
        && phase != 1)
      return new IllegalArgumentException(
          "My Insights has no training of kind " + phase);

    // Phases 1 and 2 need at least one analysed game. Phase 3 skips this check, since its row
    // already names an existing mistake.
    return view.getAnalysedGameCount() == 0 ? InsightsStateException.nothingToTrain() : null;
  }

  private List<MoveEvaluation> selectGames(final LoadedInsights loaded, final Integer phase)
  {
    var game = loaded.getGame() == null ? null : loaded.getGame().getGame();
    var request = loaded.getRequest();
    return sources.createMoveList(game, request.getMatchedNames(),
        request.getDefinition(), request.getOpeningBook(), request.getSide(), phase);
  }

  private void onGamesSelected(final LoadedInsights loaded,
      final List<MoveEvaluation> games, final Throwable failure,
      final CompletableFuture<Void> result)
  {
    if (closed)
    {
      result.complete(null);
      return;
    }
    if (failure != null)
    {
      result.completeExceptionally(failure);
      if (failure instanceof Error error)
        throw error;
      return;
    }

    var request = loaded.getRequest();
    // The selection ran on the worker, so the state is checked again before training starts.
    if (!isLoadCurrent(request, loaded.getGame()))
    {
      result.completeExceptionally(InsightsStateException.outOfDate());
      return;
    }
    runTraining(games, request.getOpeningBook(), result);
  }

  private void runTraining(final List<MoveEvaluation> games,
      final OpeningBook book, final CompletableFuture<Void> result)
  {
    var complete = new TrainingCompletion(result);
    // A synchronous throw from the trainer ends the result exceptionally instead of escaping to
    // the caller.
    try
    {
      trainer.requestAnalysis(games, book, complete);
    }
    catch (RuntimeException | LinkageError error)
    {
      result.completeExceptionally(error);
    }
  }

  /*
   * Analyse the rest of the game
   */

  /**
   * Asks through the review window how to analyse the whole open game, unless an analysis is
   * already running. The result is reported only while this dialog is still waiting.
   */
  CompletionStage<Void> beginTraining(final long token)
  {
    var result = new CompletableFuture<Void>();
    if (closed)
    {
      result.complete(null);
      return result;
    }
    var loaded = loadedTraining;
    if (!matchesTraining(loaded, token))
    {
      result.completeExceptionally(InsightsStateException.outOfDate());
      return result;
    }
    // An analysis that is already running ends this request normally, not as a failure.
    if (analysisGate.isRunning())
    {
      result.complete(null);
      return result;
    }
    var review = new GameReviewDialog(application);
    var output = new ReviewChoiceHandler(this, loaded, result);
    review.show(application.getDesktop(), output);
    return result;
  }

  private boolean matchesTraining(final LoadedInsights loaded,
      final long token)
  {
    if (loaded == null)
      return false;
    var view = loaded.getView();
    return view.getToken() == token && view.isTrainReady()
        && isLoadCurrent(loaded.getRequest(), loaded.getGame());
  }

  void runAnalysis(final LoadedInsights loaded, final AnalysisRequest review,
      final CompletableFuture<Void> result)
  {
    // A null choice means the review window closed without one, which ends quietly.
    if (review == null || closed)
    {
      result.complete(null);
      return;
    }
    // Revalidate after the review window closes.
    if (!isReadyToTrain(loaded))
    {
      result.completeExceptionally(InsightsStateException.outOfDate());
      return;
    }
    // Analysis is refused while a database download is running, with the localized warning as the
    // failure message.
    if (application.isDatabaseDownloadActive())
    {
      var localization = application.localization;
      var message = localization.WARNING_DATABASE_DOWNLOAD_ACTIVE.getText();
      result.completeExceptionally(new IllegalStateException(message));
      return;
    }
    try
    {
      var settings = application.settings;
      review.applyTo(settings);

      // Prepares the engine, then runs it; its completion goes on with the rest of the game.
      application.session.prepareEngine();
      var completion = new EngineReviewCompletion(this, loaded, review, result);
      application.session.runEngine(completion);
    }
    catch (RuntimeException | LinkageError error)
    {
      result.completeExceptionally(error);
    }
  }

  private boolean isReadyToTrain(final LoadedInsights loaded)
  {
    var request = loaded.getRequest();
    var game = loaded.getGame();
    var reading = request.getRecord();
    var current = application.session.getEngineRecord();
    // The engine must still hold the very record this read was made for; identity, not equality,
    // is compared.
    return isLoadCurrent(request, game) && application.session.engineStatus().isReady()
        && current == reading;
  }

  /**
   * Analyses every ply of the open game with the chosen settings, once the engine has
   * finished its first pass. Completes at once when the game has no plies or the
   * analysis does not start.
   */
  final void analyseRest(final LoadedInsights loaded,
      final AnalysisRequest review, final CompletableFuture<Void> result)
  {
    try
    {
      if (closed)
      {
        result.complete(null);
        return;
      }
      if (!isReadyToTrain(loaded))
      {
        result.completeExceptionally(InsightsStateException.outOfDate());
        return;
      }
      var game = loaded.getRequest().getRecord();
      var ply = game.getPlyCount();
      // A game without plies has nothing to analyse and completes at once.
      if (ply == 0)
      {
        result.complete(null);
        return;
      }
      // Every ply is selected, so the analysis covers the whole open game.
      var selected = new boolean[ply];
      Arrays.fill(selected, true);
      var complete = review.isWholeGame();
      var options = new AnalysisOptions(selected, complete);
      var completion = new AnalysisCompletion(result);
      // When the gate does not start the analysis, the result completes normally and no failure is
      // shown.
      if (!analysisGate.start(game, options, completion))
        result.complete(null);
    }
    catch (RuntimeException | LinkageError error)
    {
      result.completeExceptionally(error);
    }
  }

  /**
   * A read or training that ended by throwing reports locally -- the window stays put.
   */
  void reportFailure(final Throwable failure)
  {
    // The failure is logged even after close; only the status-bar message is skipped.
    DialogMessages.reportError(application, STAYS_OPEN_MESSAGE, failure);
    // A closed window shows nothing more.
    if (closed)
      return;

    // A failed read or review says what happened and what to do about it.
    var text = describeFailure(failure);
    application.getStatusBar().showError(text);
  }

  /** The message shown for a failure. */
  String describeFailure(final Throwable failure)
  {
    var localization = application.localization;
    var title = DialogMessages.cleanTitle(localization.MY_INSIGHTS_TITLE.getText());
    var refresh = DialogMessages.cleanTitle(localization.MY_INSIGHTS_REFRESH.getText());
    var opening = failureText(localization, failure, title, refresh);

    // A state error also says how to fix it.
    if (failure.getCause() instanceof InsightsStateException state)
      return opening + "\n" + state.describe(localization, refresh);
    return opening;
  }

  /** The leading sentence of a failure report. */
  private static String failureText(final BoardGameLocalization localization,
      final Throwable failure, final String title, final String refresh)
  {
    // Any throwable that is not a SurvivedFailure counts as code 0. Every code other than 1 and 3
    // falls to the read-failed text.
    final int code = failure instanceof MyInsights$SurvivedFailure raised
        ? raised.getCode() : 0;
    return switch (code)
    {
      case 1 -> DialogMessages.formatMessage(
          localization.MY_INSIGHTS_TRAINING_FAILED.getText(), title);
      case 3 -> DialogMessages.formatMessage(
          localization.MY_INSIGHTS_ANALYSIS_FAILED.getText(), title);

      // Any other failure is reported as a failed read.
      default ->  DialogMessages.formatMessage(
          localization.MY_INSIGHTS_READ_FAILED.getText(), new String[]{title, refresh});
    };
  }

  /*
   * State checks
   */

  /** True while the read still describes the dialog's current game, line and names. */
  private boolean isLoadCurrent(final InsightsRequest request,
      final GameLoader game)
  {
    var record = application.session.currentRecord();
    // Without a loader, the read is current only while there is still no open record. With one,
    // the record's nodes must be the same objects in the same order, and the loaded copy must be
    // unchanged.
    var current = game == null ? record == null : sameNodes(record,
        request.getLine()) && game.isUnchanged();

    var settings = application.settings;
    var name = settings.MY_PLAYER_NAMES.getValue();
    var requested = request.getNames();
    var proof = request.getStamp();
    // The open record must be the same object as when the read began, the stored names unchanged,
    // and the captured stamp must still match the application.
    return record == request.getRecord() && current && name.equals(requested)
        && proof.matches(application);
  }

  /**
   * Compares a game's nodes with the expected ones by identity -- Object.equals would call nodes
   * with the same content equal.
   */
  private static boolean sameNodes(final GameRecord game,
      final List<RecordNode> expected)
  {
    if (game == null)
      return false;
    var actual = game.getNodes();
    final int nodes = actual.size();
    // Lists of different lengths differ, so nodes are compared only when the sizes agree.
    if (nodes != expected.size())
      return false;
    for (int index = 0; index < nodes; index++)
      if (actual.get(index) != expected.get(index))
        return false;
    return true;
  }

  private InsightsRequest createRequest(final long token,
      final int side, final String names)
  {
    var matched = namesToCount(names, playerNameOf(application));
    var proof = InsightsStateStamp.capture(application);
    var record = application.session.currentRecord();
    List<RecordNode> line = List.of();
    // The node list is copied so the request keeps the line as it was when the read began.
    if (record != null)
      line = new ArrayList<>(record.getNodes());
    var definition = application.gameType.definition();
    var book = currentOpeningBook(application);
    var phases = sideFor(side);
    var unclassified = application.localization.MY_INSIGHTS_UNCLASSIFIED.getText();

    // The read works on its own copy of the open game, loaded on the worker pool.
    Executor background = worker;
    // A loader is opened only when a record is open; with no record the figures are read without a
    // game.
    var game = record == null ? null : GameLoader.openAsync(
        application, background);
    return new InsightsRequest(
        token, side, names, matched,
        proof, record, line, definition, book, phases,
        unclassified, game);
  }

  private OpeningFilter currentFilter()
  {
    var localization = application.localization;
    var known = playerNameOf(application) != null;
    var unavailable = localization.MY_INSIGHTS_NOT_SIGNED_IN.getText();
    // When nobody is signed in, the localized not-signed-in text is shown in parentheses in place
    // of an account name.
    var identity = known ? application.session.getUserName() : "(" + unavailable + ")";
    var settings = application.settings;
    var names = settings.MY_PLAYER_NAMES.getValue();
    return new OpeningFilter(identity, known, names, 0);
  }

  /*
   * The shaping
   */

  static InsightsView buildView(final long token,
      final ProfileStatistics read, final String unclassified,
      final GameDefinition definition, final boolean trainReady)
  {
    final List<Double> series = sample(read.getSeries());
    final List<OpeningRow> openingRows = buildOpeningRows(read.getOpenings(), unclassified);
    final List<MistakeRow> mistakeRows = buildMistakeRows(read.getMistakes(), definition);
    return new InsightsView(token, InsightsView.STATUS_READY, read.getGameCount(),
        read.getReviewedGameCount(), read.getAnalysedGameCount(), read.getAverageLoss(), read.getScore(), read.getAccuracy(),
        read.getWins(), read.getDraws(), read.getLosses(),
        trainReady, series, openingRows,
        mistakeRows, read.beforeCount(), read.middleCount(), read.afterCount(),
        blundersPerGame(read));
  }

  /** The player's moves that lost material, per analysed game; 0 without analysed games. */
  static double blundersPerGame(final ProfileStatistics read)
  {
    final int analysed = read.getAnalysedGameCount();
    if (analysed == 0)
      return 0;
    long blunders = read.getMistakes().stream().filter(move -> move.getLossPercent() > 0).count();
    return (double)blunders / analysed;
  }

  /**
   * Reduces the series to a shape the chart can read -- a long game's many readings would be a
   * smear of single pixels.
   *
   * <p>The series is decimated by evenly spaced samples. The first and the last point are
   * exact.</p>
   */
  static List<Double> sample(final List<Double> series)
  {
    // Series of up to 4096 readings are copied unchanged; only longer ones are thinned to exactly
    // 4096 points.
    final int limit = 4096;
    if (series.size() <= limit)
      return List.copyOf(series);

    final var reduced = new ArrayList<Double>(limit);
    // Long arithmetic keeps sample * last from overflowing int on very long series. Example: 10001
    // readings give last = 10000 and steps = 4095, so sample 0 reads index 0, sample 1 reads index
    // 2, and sample 4095 reads index 10000, the exact last point.
    final long last = series.size() - 1L;
    final long steps = limit - 1L;
    for (int sample = 0; sample < limit; sample++)
      reduced.add(series.get(Math.toIntExact(sample * last / steps)));
    return List.copyOf(reduced);
  }

  private static List<OpeningRow> buildOpeningRows(
      final List<OpeningSummary> read, final String unclassified)
  {
    final int openings = read.size();
    final var built = new ArrayList<OpeningRow>(openings);
    for (var row : read)
    {
      final String name = row.getName();
      final String opening =
          name == null || name.isBlank() ? unclassified : name;
      final String code = row.getCode();
      // A blank name falls back to the unclassified text, and a code, when present, is placed
      // before the name with two spaces between.
      final String title = code == null || code.isBlank() ? opening : code + "  " + opening;
      final var games = row.getGames();
      final String episodes = Integer.toString(games);
      final String result = row.getWins() + " / " + row.getDraws() + " / "
          + row.getLosses();
      final double fraction = row.getScore();
      // A score of 0.6 shows as "60%". The average loss is already a percentage, so 3.14 shows as
      // "3.1%", and NaN shows as an em dash.
      final String percentage = String.format("%.0f%%", fraction * 100.0);
      final double loss = row.getAverageLoss();
      final String forfeited = Double.isNaN(loss) ? "\u2014"
          : String.format("%.1f%%", loss);
      final int training = trainingTier(fraction, games);
      built.add(new OpeningRow(title,
          episodes, result, percentage, forfeited, training));
    }
    return List.copyOf(built);
  }

  /**
   * Whether an opening stands out for training: 1 at a score of at least 60%, 2 at most 40%,
   * otherwise 0. Fewer than three games never stand out.
   */
  static int trainingTier(final double fraction, final int games)
  {
    // Example: three games at 0.6 give 1, three at 0.5 give 0, and two games give 0 whatever the
    // score.
    if (games < 3)
      return 0;
    if (fraction >= 0.6)
      return 1;
    if (fraction <= 0.4)
      return 2;
    return 0;
  }

  private static List<MistakeRow> buildMistakeRows(
      final List<MoveEvaluation> read,
      final GameDefinition definition)
  {
    // At most the first 12 mistakes become rows.
    final int mistakes = Math.min(read.size(), 12);
    final var built = new ArrayList<MistakeRow>(mistakes);
    for (int index = 0; index < mistakes; index++)
    {
      var watched = read.get(index);
      var white = watched.getGame().getWhite();
      var black = watched.getGame().getBlack();
      // A missing player name shows as "?".
      var game = (white == null ?
          "?" : white) + " - " + (black == null ? "?" : black);
      // Plies 1 and 2 both give move number 1 and ply 3 gives 2; a move with White to move reads
      // "1." and one with Black to move reads "1...".
      final int pebble = (watched.getPly() + 1) / 2;
      final String turn = watched.getSideToMove().isWhite() ? "." : "...";
      var before = watched.getPositionBefore();
      var move = pebble + turn + " "
          + formatMove(definition, watched.getPlayedMove(), before);
      var best = formatMove(definition, watched.getBestMove(), before);
      var loss = Math.round(watched.getLossPercent()) + "%";
      built.add(new MistakeRow(game, move, best, loss));
    }
    return List.copyOf(built);
  }

  private static String formatMove(
      final GameDefinition definition, final Move move,
      final Position position)
  {
    // A missing move or position formats as an empty string rather than failing.
    return move == null || position == null ? ""
        : definition.getNotation().format(move, position, AccessibilityOptions.DEFAULT);
  }

  /*
   * Small rules
   */

  /** The signed-in player's name, compact and lower-cased, or null when nobody is signed in. */
  static String playerNameOf(final BoardGameApplication application)
  {
    var raw = application.session.getUserName();
    if (raw == null)
      return null;
    var name = raw.trim().toLowerCase();
    // A blank account name, or one that is just "?", counts as nobody signed in.
    return name.isEmpty() || name.equals("?") ? null : name;
  }

  /** The names counted on the field, plus the signed-in player's own name. */
  static Set<String> namesToCount(final String typed, final String signedIn)
  {
    final var names = new HashSet<String>();
    // Example: "Alpha, alpha ,," gives the single name "alpha". Names are trimmed and lower-cased,
    // blanks are dropped and duplicates merge.
    for (var name : typed.split(","))
    {
      final var lowered = name.trim().toLowerCase();
      if (!lowered.isEmpty())
        names.add(lowered);
    }
    if (signedIn != null)
      names.add(signedIn);
    return Set.copyOf(names);
  }

  private static OpeningBook currentOpeningBook(
      final BoardGameApplication application)
  {
    var engine = application.session.getEngine();
    return engine == null ? null : engine.getOpeningBook();
  }

  private static Side sideFor(final int selector)
  {
    // Selectors other than 1 and 2 give null.
    if (selector == 1)
      return Side.WHITE;
    if (selector == 2)
      return Side.BLACK;
    return null;
  }

  /**
   * Runs a slow step on the worker and its result on the event dispatch thread, where every
   * widget read belongs.
   */
  private <T> void runAsync(final Callable<T> work, final BiConsumer<? super T, ? super Throwable> done)
  {
    // This needs the attached window, so it must not run before attachContent.
    window.getTasks().runInBackground(work, done, worker);
  }
}

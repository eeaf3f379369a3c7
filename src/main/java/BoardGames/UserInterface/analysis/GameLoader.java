package BoardGames.UserInterface.analysis;

import ApplicationFramework.UserInterface.TaskExecutors;
import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.records.RecordNode;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.PlayMode;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Captures the current game for loading. Small records are captured at once,
 * large ones progressively on an executor.
 */
public final class GameLoader {

  private final LoadParameters reader;
  private final Object state;
  private final Object collection;
  private final Object game;
  private final PlayMode mode;
  private final String variantId;
  private final int variationCount;
  private final long stamp;
  private final boolean restartable;
  private final CapturedContent strategy;

  /**
   * Only the reader is checked for null here. The other values are kept as given and compared
   * later by identity or equality.
   */
  GameLoader(LoadParameters reader, Object state, Object collection, Object game,
             PlayMode mode, String variantId, int variationCount, long stamp,
             boolean restartable, CapturedContent strategy) {
    this.reader = Objects.requireNonNull(reader, "reader");
    this.state = state;
    this.collection = collection;
    this.game = game;
    this.mode = mode;
    this.variantId = variantId;
    this.variationCount = variationCount;
    this.stamp = stamp;
    this.restartable = restartable;
    this.strategy = strategy;
  }

    /** Captures the current game using the default executor when needed. */
  public static GameLoader open(BoardGameApplication application) {
    return open(application, TaskExecutors.DEFAULT);
  }

  /** Captures the current game using the supplied executor when needed. */
    public static GameLoader open(BoardGameApplication application, Executor executor) {
    return create(application, executor, false);
    }

    /** Captures the current game as restartable, using the default executor when none is given. */
  public static GameLoader openAsync(BoardGameApplication application, Executor executor) {
    // A null executor falls back to the default. The non-restartable open passes its executor on
    // as given.
    return create(application, executor == null ? TaskExecutors.DEFAULT : executor, true);
  }

  private static GameLoader create(BoardGameApplication application, Executor executor,
                                           boolean restartable) {
    BoardGameApplication checked = Objects.requireNonNull(application, "application");
    LoadParameters parameters = new LoadParameters(checked, restartable);
    // Each captured reference must be present. A null one fails creation with a
    // NullPointerException naming it.
    Object state = Objects.requireNonNull(parameters.state(), "state");
    Object collection = Objects.requireNonNull(parameters.collection(), "collection");
    Object game = Objects.requireNonNull(parameters.game(), "game");
    PlayMode mode = Objects.requireNonNull(parameters.mode(), "mode");
    String variantId = Objects.requireNonNull(parameters.variantId(), "variantId");
    int variationCount = parameters.variationCount();
    long stamp = parameters.stamp();
    boolean isRestartable = parameters.restartable();
    // The collection is used as a GameRecord. Any other type fails here with a ClassCastException.
    GameRecord live = (GameRecord)collection;
    CapturedContent content;
    // When canLoadSynchronously returns true, the record is large and is captured progressively on
    // the executor. Otherwise a snapshot is taken at once.
    if (canLoadSynchronously(live)) {
      content = new ProgressCapture(checked, live, stamp, executor, parameters);
    } else {
      AnalysisSnapshot snapshot = AnalysisSnapshot.capture(live, stamp);
      content = new SyncLoadStrategy(snapshot);
    }
    // The load parameters serve as the reader that later checks compare against.
    return new GameLoader(parameters, state, collection, game, mode, variantId,
                                  variationCount, stamp, isRestartable, content);
  }

  /**
   * Returns true when the record is too large to capture at once: more than 32
   * nodes, a node with analysis or of another kind, or more than 128 in total.
   */
  private static boolean canLoadSynchronously(GameRecord live) {
    List<RecordNode> nodes = live.nodes();
    // For example, 3 nodes with 40 nodes and 2 variations each total 126 and are captured at once.
    // A fourth such node brings the total to 168, which is over 128.
    if (nodes.size() > 32)
      return true;
    int total = 0;
    for (RecordNode node : nodes) {
      if (!(node instanceof RecordSummary summary) || summary.hasAnalysis())
        return true;
      total += summary.nodeCount() + summary.variationCount();
      // Returns as soon as the running total passes 128, without counting the remaining nodes.
      if (total > 128)
        return true;
    }
    return false;
  }

  /**
   * Invokes {@code onCaptured} once a progressive capture is done; without one
   * it is invoked at once with true.
   */
  public void whenReady(Consumer<Boolean> onCaptured) {
    if (strategy instanceof ProgressCapture capture) {
      capture.whenCaptured(onCaptured);
    } else {
      // Without a progressive capture the game is already captured, so the callback runs at once
      // on the calling thread.
      onCaptured.accept(true);
    }
  }

  /** Runs {@code onCaptured} once a progressive capture is done, as {@link #whenReady(Consumer)}. */
  public void whenReady(Runnable onCaptured) {
    whenReady(captured -> onCaptured.run());
  }

  /** Supplies the captured game. */
  public Supplier<GameRecord> gameSupplier() {
    return this::getGame;
  }

  /**
   * Invokes {@code afterCheck} with whether the captured game is still
   * current, after a progressive capture is done.
   */
  public void whenCurrent(Consumer<Boolean> afterCheck) {
    if (strategy instanceof ProgressCapture capture) {
      capture.whenCapturedVerified(afterCheck);
    } else {
      afterCheck.accept(isStillCurrent());
    }
    }

    /** Stops a progressive capture. */
  public void cancel() {
    if (strategy instanceof ProgressCapture capture) {
        // Has no effect when the content was captured at once.
        capture.stopped = true;
        capture.pendingRecord.cancel(false);
    }
  }

  /** Checks whether the collection and stamp are still the captured ones. */
  public boolean isUnchanged() {
    // The collection is compared by identity first. A progressive capture then decides by itself,
    // while other content is validated against the collection and stamp.
    if (reader.collection() != collection || reader.stamp() != stamp)
        return false;
    if (strategy instanceof ProgressCapture capture)
        return capture.getAsBoolean();
    return strategy.validateContent(collection, stamp);
  }

  /** Returns the captured game. */
    public GameRecord getGame() {
    return strategy.getRecord();
  }

  public long getStamp() {
      return stamp;
  }

  /**
   * Returns whether the whole captured state is still current, with the
   * restartable flag matching exactly.
   */
  public boolean isReadyNow() {
    return checkState(true);
  }

  /**
   * Returns whether the whole captured state is still current; a restartable
   * capture also accepts a state that is no longer restartable.
   */
  public boolean isLoaded() {
    return checkState(false);
  }

  /** Returns whether the collection, stamp and captured content are still current. */
  public boolean isStillCurrent() {
    Object record = reader.collection();
    long version = reader.stamp();
    boolean valid = strategy.validateContent(record, version);
    // validateContent is called even when the collection or stamp already differs.
    return record == collection && version == stamp && valid;
  }

  private boolean checkState(boolean readyNow) {
    Object record = reader.collection();
    long version = reader.stamp();
    boolean valid = strategy.validateContent(record, version);
    boolean namesEqual = Objects.equals(reader.variantId(), variantId);
    boolean ready = reader.restartable();
    // With readyNow the flag must match exactly. Otherwise a restartable capture also accepts a
    // reader that is no longer restartable. A non-restartable capture never accepts a restartable
    // reader.
    boolean readyMatches = ready == restartable || (!readyNow && restartable && !ready);
    // State, collection and game are compared by identity, and the variant id by equals.
    return reader.state() == state
        && record == collection
        && reader.game() == game
        && reader.mode() == mode
        && namesEqual
        && reader.variationCount() == variationCount
        && version == stamp
        && readyMatches
        && valid;
  }

}

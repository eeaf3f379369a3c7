package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.FlexCell;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ProgressBar;
import ApplicationFramework.UserInterface.Toolkit.Controls.ProgressRange;
import ApplicationFramework.UserInterface.Toolkit.Controls.Row;
import ApplicationFramework.UserInterface.Toolkit.Controls.RowBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextWrap;
import ApplicationFramework.UserInterface.Toolkit.Core.DialogSize;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopTask;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.tasks.LoadOptions;
import CommonLibrary.tasks.Worker;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/// The progress window that runs a background task and reports its progress.
public final class ProgressDialog extends BoardGameDialog<Object> implements LoadOptions, CommonLibrary.tasks.TaskHost {

  /// The dialog key.
  static final String PROGRESS_KEY = "progress";

  /// The dialog width in pixels.
  static final int DIALOG_WIDTH = 440;

  /// The largest progress percentage the bar can display.
  static final int MAX_PERCENT = 100;

  /// The state delivered with each refresh tick.
  private static final EmptyState IDLE_STATE = new EmptyState();

  /// Guards all mutable state of this window.
  private final Object lock = new Object();

  /// The per-tick callback that triggers a display refresh.
  private final Consumer<EmptyState> stateListener;

  /// The task label displaying the task message.
  private Label taskLabel;

  /// The progress bar controlled by the task.
  private ProgressBar progressBar;

  /// The percentage label next to the progress bar.
  private Label percentLabel;

  /// The last posted progress snapshot.
  private ProgressState progressState;

  /**
   * Set when a refresh tick has been sent and not yet run. It coalesces bursts of progress updates
   * into one redraw.
   */
  private boolean refreshPending;
  private Worker worker;
  private Object result;
  private boolean finished;
  private boolean closed;

  /**
   * Volatile because isCancelled reads it without taking the lock.
   */
  private volatile boolean aborted;

  /**
   * A request queued but not yet opened. A newer queueRequest replaces it.
   */
  private PendingRequest pendingRequest;

  /**
   * The request whose window is currently open. onTeardown requeues it for a restart.
   */
  private PendingRequest activeRequest;

  /**
   * Set by onClosed so that teardown after a close is final rather than a restart.
   */
  private boolean stopRequested;

  private boolean restartRequested;

  /// The count the task goes up to, set by [#setMaximum(int)]; 0 while none is set.
  private int maximum;

  /// Creates a progress window for the given task message.
  ///
  /// @param application the running application
  /// @param taskMessage the task name shown by the window
  public ProgressDialog(BoardGameApplication application, String taskMessage) {
    super(application, "progress", taskMessage, PROGRESS_KEY, true);
    // The initial message is the lowercased DEFAULT text. The cast throws unless the application
    // uses BoardGameLocalization.
    final String tag = ((BoardGameLocalization) application.localization).DEFAULT.getText().toLowerCase();
    this.progressState = new ProgressState(tag, false, 0);
    // The setters only store state under the lock. All label changes happen in onRefreshTick,
    // reached through this listener.
    this.stateListener = onUiThread(this::onRefreshTick);
  }

  /// Opens the progress window; when it cannot be opened, the window is marked closed.
  ///
  /// @param task the task passed to the window
  /// @param answer the callback receiving the result
  /// @return `true` when the window opened, `false` otherwise
  public boolean startWorker(DesktopTask task, Consumer<Object> answer) {
    Objects.requireNonNull(answer, "answer");
    // A failed open marks the window closed, so later setters and complete are ignored and
    // startPrepared returns false.
    if (runWorker(task, answer)) {
      return true;
    }
    synchronized (this.lock) {
      this.closed = true;
    }
    return false;
  }

  /// Queues a request and lets the given executor run it.
  ///
  /// @param task the task passed to the window
  /// @param answer the callback receiving the result
  /// @param applicationExecutor the executor that runs the queued request
  void queueRequest(
      DesktopTask task, Consumer<Object> answer, Executor applicationExecutor) {
    Objects.requireNonNull(answer, "answer");
    // The same wrapper travels with the request through every requeue.
    final OnceConsumer once = new OnceConsumer(answer);
    final PendingRequest request = new PendingRequest(task, once);
    synchronized (this.lock) {
      this.pendingRequest = request;
    }
    // The request only runs when the executor runs the starter, and until then it can still be
    // replaced.
    applicationExecutor.execute(new WorkerStarter(this));
  }

  /// Runs the queued request, if any.
  void runPendingRequest() {
    final PendingRequest request;
    synchronized (this.lock) {
      // Take and clear under one lock so two starters cannot both run the same request.
      request = this.pendingRequest;
      this.pendingRequest = null;
      this.activeRequest = request;
    }
    if (request == null) {
      return;
    }
    final DesktopTask task = request.getTask();
    final OnceConsumer once = request.getAnswer();
    final WorkerTask workerTask = new WorkerTask(this, once);
    boolean started = false;
    // finally runs finishRequest even when an Error escapes runWorker, which catches only
    // RuntimeException and LinkageError.
    try {
      started = runWorker(task, workerTask);
    } finally {
      finishRequest(request, started);
    }
  }

  /// Requeues a request whose dialog did not open and delivers an already available result.
  ///
  /// @param request the request that ran
  /// @param started whether the dialog opened
  private void finishRequest(
      PendingRequest request, boolean started) {
    final boolean complete;
    final Object outcome;
    synchronized (this.lock) {
      complete = this.finished;
      outcome = this.result;
      // A window that did not open is requeued for another attempt, unless the dialog was closed
      // meanwhile.
      if (!started) {
        this.activeRequest = null;
        if (!this.closed) {
          this.pendingRequest = request;
        }
      }
    }
    // A task may complete before or while the window opens, and its stored result is delivered
    // here.
    if (!complete) {
      return;
    }
    // An open window closes with the result; otherwise the answer is posted through the event
    // executor.
    if (started) {
      closeWith(outcome);
    } else {
      postResult(request, outcome);
    }
  }

  /// Reads and clears the restart flag.
  ///
  /// @return whether a restart was requested
  final boolean consumeRestartFlag() {
    synchronized (this.lock) {
      // Read and clear together so each restart request is seen once.
      final boolean requested = this.restartRequested;
      this.restartRequested = false;
      return requested;
    }
  }

  /// Opens the window, reporting any failure through an error message.
  ///
  /// @param task the task passed to the window
  /// @param answer the answer delivery
  /// @return `true` when the window opened
  private boolean runWorker(
      DesktopTask task, Consumer<Object> answer) {
    final String title = getWindowTitle();
    try {
      // A false return is reported as a refused second window. Neither failure is rethrown.
      if (open(task, answer)) {
        return true;
      }
      final String details = refusedSecondWindowMessage(title);
      DialogMessages.reportError(
          this.application, details, null);
    } catch (RuntimeException | LinkageError reason) {
      final String details = openFailedMessage(title);
      DialogMessages.reportError(
          this.application, details, reason);
    }
    return false;
  }

  /// Delivers the result of a request through the application executor.
  ///
  /// @param request the request whose answer receives the result
  /// @param result the result to deliver
  private void postResult(
      PendingRequest request, Object result) {
    final OnceConsumer once = request.getAnswer();
    final ResultDelivery delivery = new ResultDelivery(once, result);
    // The answer runs on the application's event executor, not on the calling thread.
    this.application.getEventExecutor().execute(delivery);
  }

  /// Starts a ready worker in this window.
  ///
  /// @param worker the worker that runs while the window waits for the result
  /// @return `true` when the window started the worker, `false` when it already stopped
  public boolean attachWorker(Worker worker) {
    final Worker prepared = Objects.requireNonNull(worker, "value");
    return startPrepared(new ValueWorkerFactory(prepared));
  }

  /// Creates and starts the worker; when that fails, the window is cancelled and the failure rethrown.
  ///
  /// @param preparation the callback that constructs the worker
  /// @return `true` when the window started the worker, `false` when it already stopped
  public boolean startPrepared(DialogContentProvider preparation) {
    Objects.requireNonNull(preparation, "preparation");
    boolean publishFallback = false;
    try {
      // The worker is created and started under the lock, so complete and cancelWorker see either
      // no worker or a started one.
      synchronized (this.lock) {
        if (this.worker != null) {
          throw new IllegalStateException("a progress window runs exactly one worker");
        }
        // A closed window never calls the preparation.
        if (this.closed) {
          return false;
        }
        final Worker started = preparation.getContent();
        this.worker = Objects.requireNonNull(started, "prepared worker");
        started.start();
        return true;
      }
    } catch (RuntimeException | Error e) {
      // Any exception or error from preparing or starting the worker cancels the window and is
      // then rethrown.
      publishFallback = true;
      throw e;
    } finally {
      if (publishFallback) {
        fallbackOutcome();
      }
    }
  }

  /// Cancels the worker and delivers an empty answer to a pending request, or closes the window.
  private void fallbackOutcome() {
    final PendingRequest pending;
    synchronized (this.lock) {
      pending = this.pendingRequest;
      this.pendingRequest = null;
    }
    // cancelWorker marks the window aborted and closed, so a late complete is ignored.
    cancelWorker();
    // A queued request that never opened receives null instead of waiting. The window closes here
    // only when nothing was queued.
    if (pending != null) {
      postResult(pending, null);
      return;
    }
    closeWithoutResult();
  }

  /// Checks whether the window has been cancelled.
  ///
  /// @return `true` when the task must stop, `false` otherwise
  @Override
  public boolean isCancelled() {
    return this.aborted;
  }

  /// Stores the current progress percentage.
  ///
  /// @param percent the progress from `0` to `100`
  @Override
  public void setProgress(int percent) {
    synchronized (this.lock) {
      // Updates after close are dropped without a refresh.
      if (this.closed) {
        return;
      }
      // Percent updates are ignored while indeterminate, until setMessage switches back.
      if (this.progressState.isIndeterminate()) {
        return;
      }
      // Out-of-range values clamp: -5 becomes 0 and 150 becomes 100.
      final int clamped = Math.clamp(percent, 0, MAX_PERCENT);
      final String message = this.progressState.getMessage();
      this.progressState = new ProgressState(message, false, clamped);
    }
    scheduleRefresh();
  }

  /// Stores the count the task goes up to; [#setValue(int)] shows its share of it.
  ///
  /// @param value the count the task goes up to
  @Override
  public void setMaximum(int value) {
    synchronized (this.lock) {
      this.maximum = Math.max(0, value);
    }
  }

  /// Stores the count the task reached, as its percentage of the maximum; nothing while no
  /// maximum is set.
  ///
  /// @param value the count the task reached
  @Override
  public void setValue(int value) {
    final int total;
    synchronized (this.lock) {
      total = this.maximum;
    }
    if (total > 0) {
      setProgress((int) (100L * value / total));
    }
  }

  /// Stores the current task message.
  ///
  /// @param message the task description, or `null` for an empty message
  /// @param indeterminate `true` for an indeterminate bar, `false` for a determinate one
  @Override
  public void setMessage(String message, boolean indeterminate) {
    final String safeMessage = message != null ? message : "";
    synchronized (this.lock) {
      if (this.closed) {
        return;
      }
      // Each message resets the percent to 0.
      this.progressState = new ProgressState(safeMessage, indeterminate, 0);
    }
    scheduleRefresh();
  }

  /// Ignored by the progress window.
  ///
  /// @param xRatio ignored
  @Override
  public void setSubProgress(int xRatio) {
  }

  /// Returns the stored task result.
  ///
  /// @return the task result, or `null` when none is stored
  @Override
  public Object getResult() {
    synchronized (this.lock) {
      return this.result;
    }
  }

  /// Saves the task result and closes the window.
  ///
  /// @param value the task result
  @Override
  public void complete(Object value) {
    final PendingRequest pending;
    synchronized (this.lock) {
      // Only the first completion counts. One after cancelWorker or after another complete is
      // ignored.
      if (this.closed) {
        return;
      }
      this.result = value;
      this.finished = true;
      this.closed = true;
      pending = this.pendingRequest;
      this.pendingRequest = null;
    }
    // A request still queued never opened a window, so its answer gets the value directly.
    if (pending != null) {
      // No window closes to redraw the progress display, so the refresh is sent here.
      scheduleRefresh();
      postResult(pending, value);
      return;
    }
    closeWith(value);
  }

  /// Builds a row with the task caption and the wrapping task text, and a row with the progress bar and the percentage.
  ///
  /// @return the two rows of the window
  @Override
  protected List<Control> createContent() {
    final String placeholderText = getHeading();
    final ProgressState initialState;
    synchronized (this.lock) {
      initialState = this.progressState;
    }
    final BoardGameLocalization texts =
        this.application.localization;
    final String labelText = texts.CURRENT_TASK.getText() + ": ";
    final Label captionLabel = Label.builder(
        childId("taskCaption"),
        TextValue.plain(labelText)).build();
    final SemanticId taskLabelId = childId("taskText");
    final String taskText = initialState.getMessage();
    final LabelBuilder taskLabelSpec = Label.describedBuilder(
        taskLabelId,
        orDefaultText(taskText),
        TextValue.plain(taskText));
    taskLabelSpec.setWrap(TextWrap.WRAP);
    this.taskLabel = taskLabelSpec.build();
    final FlexCell wrappedTaskLabel = FlexCell.of(this.taskLabel)
        .grow(1).build();
    final RowBuilder taskRowSpec = Row.builder(List.of(captionLabel, wrappedTaskLabel));
    taskRowSpec.id(childId("taskRow"));
    taskRowSpec.setFill(wrappedTaskLabel);
    final Row headerRow = taskRowSpec.build();
    final SemanticId barId = childId("bar");
    // The first argument is the current value, so the bar starts at the stored percentage.
    final ProgressRange range = new ProgressRange(initialState.getPercent(), MAX_PERCENT);
    this.progressBar = new ProgressBar(barId, placeholderText, range);
    final SemanticId percentId = childId("percent");
    final String percentText = percentText(initialState.getPercent());
    this.percentLabel = new Label(
        percentId, percentText, percentText);
    if (initialState.isIndeterminate()) {
      this.progressBar.setIndeterminate();
      this.percentLabel.setText(TextValue.plain(""));
      this.percentLabel.setAccessibleName(getHeading());
    }
    final RowBuilder barRowSpec = Row.builder(List.of(
        this.progressBar, this.percentLabel));
    barRowSpec.id(childId("barRow"));
    barRowSpec.setFill(this.progressBar);
    final Row barRow = barRowSpec.build();
    return List.of(headerRow, barRow);
  }

  @Override
  protected boolean isResizable() {
    return false;
  }

  @Override
  protected Optional<String> getDisabledMessage() {
    return nonBlank(
        this.application.localization
            .DIALOG_DISABLED_PROGRESS.getText());
  }

  /// Nothing to reload.
  @Override
  protected void onReload() {
  }

  /// Cancels the running worker and lets the dialog close.
  @Override
  protected boolean onCancel() {
    this.cancelWorker();
    return true;
  }

  /// The progress window has a fixed width.
  ///
  /// @return the dialog size
  @Override
  protected DialogSize getPreferredSize() {
    return DialogSize.of(DIALOG_WIDTH, 0);
  }

  /// Marks the stop request, drops the active request and redraws the progress display.
  @Override
  protected void onClosed() {
    // stopRequested keeps onTeardown from restarting after a close.
    synchronized (this.lock) {
      this.stopRequested = true;
      this.activeRequest = null;
    }
    this.refreshView();
  }

  /// Requeues the active request for a restart while the window is neither stopped nor closed; otherwise closes the window and cancels an unfinished worker.
  @Override
  protected void onTeardown() {
    final Worker retired;
    synchronized (this.lock) {
      // Teardown of an open, unstopped window is a restart: the request is queued again and the
      // worker is left running.
      if (this.activeRequest != null && !this.stopRequested && !this.closed) {
        this.pendingRequest = this.activeRequest;
        this.activeRequest = null;
        this.restartRequested = true;
        return;
      }
      this.activeRequest = null;
      this.closed = true;
      // A finished worker is left alone. An unfinished one is cancelled outside the lock.
      retired = this.finished ? null : this.worker;
      this.worker = null;
    }
    if (retired != null) {
      retired.cancel();
    }
  }

  /// Returns the task result only when the task finished without cancellation.
  ///
  /// @return the task result, or `null` otherwise
  @Override
  protected Object getDialogResult() {
    synchronized (this.lock) {
      // After cancellation the dialog result is null even if a value was stored.
      if (!this.finished || this.aborted) {
        return null;
      }
      return this.result;
    }
  }

  /// Requests the initial focus.
  final void focusDialog() {
    requestInitialFocus();
  }

  /// Marks the window cancelled and closed and cancels the running worker.
  private void cancelWorker() {
    final Worker active;
    synchronized (this.lock) {
      this.aborted = true;
      this.closed = true;
      active = this.worker;
      this.worker = null;
      // Clearing the result keeps a cancelled run from yielding a value through getResult.
      this.result = null;
    }
    if (active != null) {
      active.cancel();
    }
  }

  /// Requests a display refresh unless one is already pending.
  private void scheduleRefresh() {
    synchronized (this.lock) {
      // Only the first update since the last redraw sends a tick; later ones are picked up by that
      // redraw.
      if (this.refreshPending) {
        return;
      }
      this.refreshPending = true;
    }
    this.stateListener.accept(IDLE_STATE);
  }

  private void onRefreshTick(EmptyState tick) {
    this.refreshView();
  }

  /// Redraws the task label, the progress bar and the percentage.
  private void refreshView() {
    final ProgressState state;
    final boolean ended;
    synchronized (this.lock) {
      // Cleared in the same lock that reads the state, so an update after this read schedules a
      // new tick.
      this.refreshPending = false;
      state = this.progressState;
      ended = this.closed;
    }
    // The status bar's progress band follows the task while it runs and goes when it ends.
    if (ended) {
      this.application.clearStatus();
    } else {
      this.application.showStatus(state.getPercent(), MAX_PERCENT, orDefaultText(state.getMessage()));
    }
    // Before the window is built there is nothing to redraw; createContent starts from this state.
    if (this.taskLabel == null) {
      return;
    }
    final String text = state.getMessage();
    final TextValue visibleText = TextValue.plain(text);
    this.taskLabel.setText(visibleText);
    final String displayText = orDefaultText(text);
    this.taskLabel.setAccessibleName(displayText);
    // An indeterminate bar shows no percentage, and the label's accessible name falls back to the
    // heading.
    if (state.isIndeterminate()) {
      this.progressBar.setIndeterminate();
      final TextValue placeholderText = TextValue.plain("");
      this.percentLabel.setText(placeholderText);
      final String accessibleName = getHeading();
      this.percentLabel.setAccessibleName(accessibleName);
      return;
    }
    final int percent = state.getPercent();
    // The range carries the current value and the maximum of 100. For example, 42 fills the bar to
    // 42 and shows "42%".
    final ProgressRange range = new ProgressRange(percent, MAX_PERCENT);
    this.progressBar.setRange(range);
    final String percentText = percentText(percent);
    final TextValue percentLabelText = TextValue.plain(percentText);
    this.percentLabel.setText(percentLabelText);
    this.percentLabel.setAccessibleName(percentText);
  }

  /// Maps a blank task text to the heading.
  private String orDefaultText(String text) {
    // Blank messages, including the empty text left by setMessage(null), use the heading as the
    // accessible name.
    if (text.isBlank()) {
      return getHeading();
    }
    return text;
  }

  /// Renders a percent value as the progress string.
  ///
  /// @param percent the progress from `0` to `100`
  /// @return the percentage string
  static String percentText(int percent) {
    return percent + "%";
  }

}

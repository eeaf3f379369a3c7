package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One-shot scheduler for the reconnect delay. {@link #schedule()} registers a
 * single delayed continuation, at most one at a time.
 *
 * <p>
 * Two thread domains are crossed:
 * <ol>
 * <li>The scheduler's thread calls {@link #onScheduled()} once the delay has
 * elapsed; it only posts a task onto the lane.</li>
 * <li>{@link #onBeat()} runs on the lane and calls the {@link Tickable}
 * callback.</li>
 * </ol>
 *
 * <p>
 * {@link #create(TaskExecutor, Tickable) create} uses a single-thread scheduled
 * executor from {@link Executors}, while
 * {@link #create(TaskExecutor, Tickable, Scheduler) create(lane, beat, scheduler)}
 * accepts any {@link Scheduler}.
 */
public final class ReconnectScheduler {

    /**
     * The one-shot reconnect delay in milliseconds.
     */
    static final long RECONNECT_DELAY_MS = 2_500L;

    /**
     * Cadence label of this scheduler.
     */
    static final String CADENCE_KEY = "OnlinePlayReconnectCadence";

    /**
     * The lock guards pendingTask, both counters and stopped.
     */
    private final Object lock = new Object();
    private final TaskExecutor lane;
    private final Tickable beat;
    private final Scheduler scheduler;
    /**
     * Set by schedule() and cleared when its delay is over, or by cancelPending() or stop(). While
     * it is non-null, schedule() does nothing.
     */
    private TaskHandle pendingTask;
    /** The continuation registered with pendingTask; one that fires after it was cancelled is not it. */
    private ReconnectTask pendingRun;
    /** Number of posts onto the lane. */
    private long scheduledCount;
    /** Number of beats that ran the callback. */
    private long beatCount;
    private boolean stopped;

    private ReconnectScheduler(final TaskExecutor lane,
            final Tickable beat, final Scheduler scheduler) {
        this.lane = lane;
        this.beat = beat;
        this.scheduler = scheduler;
    }

    /**
     * Creates a scheduler backed by a single-thread scheduled executor.
     *
     * @param laneExecutor the lane onto which beats are posted.
     * @param beatSource   the callback that attempts the next reconnect.
     * @return an inactive scheduler.
     */
    public static ReconnectScheduler create(final TaskExecutor laneExecutor,
            final Tickable beatSource) {
        final var lane = Objects.requireNonNull(laneExecutor, "lane");
        final var beat = Objects.requireNonNull(beatSource, "beat");
        final ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor(
                new ReconnectThreadFactory());
        return new ReconnectScheduler(lane,
                beat, new ServiceScheduler(service));
    }

    /**
     * Creates a scheduler backed by the given {@link Scheduler}.
     *
     * @param laneExecutor the lane onto which beats are posted.
     * @param beatSource   the callback that attempts the next reconnect.
     * @param scheduler    the scheduling service.
     * @return an inactive scheduler.
     */
    public static ReconnectScheduler create(final TaskExecutor laneExecutor,
            final Tickable beatSource, final Scheduler scheduler) {
        return new ReconnectScheduler(Objects.requireNonNull(laneExecutor, "lane"),
                Objects.requireNonNull(beatSource, "beat"),
                Objects.requireNonNull(scheduler, "scheduler"));
    }

    /**
     * Schedules one reconnect attempt after the delay, unless stopped or one is
     * already pending.
     */
    public void schedule() {
        synchronized (lock) {
            if (stopped || pendingTask != null)
                return;
            final var task = new ReconnectTask(this);
            pendingRun = task;
            // Registered while the lock is held, so two concurrent calls cannot both register a
            // task.
            pendingTask = scheduler.schedule(RECONNECT_DELAY_MS, task);
        }
    }

    /**
     * Cancels the pending reconnect delay.
     */
    public void cancelPending() {
        // The handle is taken out under the lock and cancelled outside it, so cancel() never runs
        // while the lock is held.
        final TaskHandle pending;
        synchronized (lock) {
            pending = pendingTask;
            pendingTask = null;
        }
        if (pending != null)
            pending.cancel();
    }

    /**
     * Whether a reconnect delay is pending.
     */
    public boolean isScheduled() {
        synchronized (lock) {
            return pendingTask != null;
        }
    }

    /**
     * Number of posts onto the lane.
     */
    long getScheduledCount() {
        synchronized (lock) {
            return scheduledCount;
        }
    }

    /**
     * Number of beats that ran the {@link Tickable} callback.
     */
    long getBeatCount() {
        synchronized (lock) {
            return beatCount;
        }
    }

    /**
     * Stops both delayed scheduling and queued reconnect attempts, and shuts down
     * the scheduler.
     */
    public void stop() {
        // The pending delay is cancelled before the stopped check, so a repeated stop still
        // cancels a handle but skips cancelAll. After stop, schedule, onScheduled and onBeat do
        // nothing.
        cancelPending();
        synchronized (lock) {
            if (stopped)
                return;
            stopped = true;
        }
        scheduler.cancelAll();
    }

    /**
     * Posts the beat onto the lane; runs on the scheduler's thread.
     */
    void onScheduled(final ReconnectTask task) {
        // The count is updated under the lock, but the post happens outside it, so the lane is
        // never called with the lock held. A delay cancelled too late to stop it posts nothing and
        // leaves the handle of a delay scheduled since.
        synchronized (lock) {
            if (task != pendingRun || pendingTask == null)
                return;
            pendingTask = null;
            if (stopped)
                return;
            ++scheduledCount;
        }
        final var beatTask = new BeatTask(this);
        lane.execute(beatTask);
    }

    /**
     * Runs on the lane.
     */
    final void onBeat() {
        // stopped is checked again on the lane, so a beat posted just before stop() does not tick.
        // tick() runs outside the lock.
        synchronized (lock) {
            if (stopped)
                return;
            ++beatCount;
        }
        beat.tick();
    }
}

// Stand-in for the application framework's AttemptCoordinator: limits how many account requests run and how often they may fail
package ApplicationFramework.UserInterface.auth;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Shared by the sign-in dialogs of one program: at most {@link #MAX_RUNNING} account requests run
 * at once, and after {@link #MAX_FAILURES} failed sign-ins within {@link #FAILURE_WINDOW} further
 * attempts are refused (status {@link AccountService#TOO_MANY_ATTEMPTS}) until the oldest failure
 * is older than the window.
 */
public final class AttemptCoordinator {
    public static final int MAX_RUNNING = 4;
    public static final int MAX_FAILURES = 5;
    public static final Duration FAILURE_WINDOW = Duration.ofMinutes(1);

    private final Executor worker;
    private final Clock clock;
    private final Deque<Instant> failures = new ArrayDeque<>();
    private int running;

    AttemptCoordinator(Executor worker, Clock clock) {
        this.worker = Objects.requireNonNull(worker, "worker");
        this.clock = Objects.requireNonNull(clock, "clock");
    }

    /** The coordinator of the program's requests, which run on {@code worker}. */
    public static AttemptCoordinator create(Object application, Executor worker) {
        return new AttemptCoordinator(worker, Clock.systemUTC());
    }

    public Executor worker() {
        return worker;
    }

    /** Takes a slot for a request; false when {@link #MAX_RUNNING} requests run already. */
    synchronized boolean acquire() {
        if (running >= MAX_RUNNING) {
            return false;
        }
        running++;
        return true;
    }

    synchronized void release() {
        running = Math.max(0, running - 1);
    }

    /** Whether a sign-in may be tried now, or too many failed just before. */
    synchronized boolean mayAttempt() {
        Instant horizon = clock.instant().minus(FAILURE_WINDOW);
        while (!failures.isEmpty() && failures.peekFirst().isBefore(horizon)) {
            failures.removeFirst();
        }
        return failures.size() < MAX_FAILURES;
    }

    synchronized void recordFailure() {
        failures.addLast(clock.instant());
    }

    synchronized void recordSuccess() {
        failures.clear();
    }

    /** How many requests run now. */
    public synchronized int running() {
        return running;
    }
}

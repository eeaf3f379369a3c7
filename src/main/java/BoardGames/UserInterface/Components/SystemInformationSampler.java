package BoardGames.UserInterface.Components;

import java.util.Objects;

/// Samples the heap once a second through a [MemorySampler] and publishes a
/// reading to its [SampleListener] only when the committed total or the used
/// band changed.
///
/// # Lifecycle
/// Each start receives a generation number; a scheduled tick whose generation
/// is no longer current, or that runs after [#stop()], delivers nothing.
public final class SystemInformationSampler {
    /// The name of the status system-information sampler.
    static final String SAMPLER_NAME =
            "board-games-status-system-information";

    /// The number of equal bands the allocation is divided into when deciding
    /// whether a sample is worth publishing.
    static final int SLOT_COUNT = 16;

    private final MemorySampler source;
    private final TaskScheduler schedule;
    private final SampleListener listener;
    private final Object lock = new Object();
    private boolean scheduled;
    private boolean stopped;
    private long generation;
    private long lastTotal;
    /**
     * -1 lies outside 0 to 15, and lastTotal starts at 0 while a committed total is always at
     * least 1. So the first scheduled sample is always published.
     */
    private int lastSlot = -1;

    /// Builds an idle sampler over a source, a schedule and a listener.
    ///
    /// @param source supplies the memory readings
    /// @param schedule runs the periodic sampling
    /// @param listener receives readings and failures
    /// @throws NullPointerException when any collaborator is null
    public SystemInformationSampler(MemorySampler source,
            TaskScheduler schedule,
            SampleListener listener) {
        this.source = Objects.requireNonNull(source, "source");
        this.schedule = Objects.requireNonNull(schedule, "schedule");
        this.listener = Objects.requireNonNull(listener, "listener");
    }

    /// Creates the production source that reads the Java runtime heap.
    ///
    /// @return a new source
    public static MemorySampler createSource() {
        return new RuntimeMemorySource();
    }

    /// Creates a one-second periodic schedule.
    ///
    /// @return an idle schedule
    public static TaskScheduler createSchedule() {
        return new PeriodicScheduler();
    }

    /// Reads a sample, records its total and band, and forwards it to the
    /// listener at once. A source failure propagates before anything is
    /// recorded.
    ///
    /// @throws IllegalStateException when the source answers no usable reading
    public void publishSample() {
        // Runs whether or not sampling is started or stopped. A source failure is thrown to the
        // caller, not reported.
        SystemReading reading = readSample();
        long used = reading.used();
        long committed = reading.committed();
        int slot = computeSlot(used, committed);
        synchronized (lock) {
            // Recorded before forwarding so the next tick compares against this sample and does
            // not republish it.
            lastTotal = committed;
            lastSlot = slot;
        }
        // Called outside the lock, as in sampleTick.
        listener.onSample(reading);
    }

    /// Starts periodic sampling unless it is already running or was stopped.
    /// A failed submission retires the generation, cancels the schedule and
    /// reports the failure; a submission overtaken by a stop or a newer
    /// generation is cancelled.
    public void start() {
        final long currentGeneration;
        synchronized (lock) {
            // Stop is permanent: once stopped, start returns without scheduling.
            if (stopped || scheduled) {
                return;
            }
            // The slot is claimed and the generation bumped under the lock; the submission itself
            // runs outside it.
            scheduled = true;
            currentGeneration = ++generation;
        }
        Runnable task = new SampleTask(this, currentGeneration);
        try {
            schedule.schedule(task);
        } catch (RuntimeException | Error failure) {
            // Errors are caught too, such as a failure to create the executor thread. The
            // generation is retired only if no stop or newer start has already moved it on.
            boolean newerStart;
            synchronized (lock) {
                if (generation == currentGeneration) {
                    scheduled = false;
                    ++generation;
                }
                newerStart = scheduled;
            }
            try {
                // Cancelled even after a failed submission, to tear down anything half-built,
                // unless a newer start has claimed the shared schedule. A cancellation failure is
                // attached as suppressed.
                if (!newerStart) {
                    schedule.cancel();
                }
            } catch (RuntimeException | LinkageError cancellation) {
                addSuppressedIfDistinct(failure, cancellation);
            }
            reportFailure(failure);
            return;
        }
        boolean staleOrStopped;
        // A stop between releasing the lock and the submission may have cancelled before anything
        // was scheduled. This recheck cancels the schedule just created, unless a newer start has
        // since claimed the shared schedule.
        synchronized (lock) {
            staleOrStopped = stopped || !scheduled;
        }
        if (staleOrStopped) {
            schedule.cancel();
        }
    }

    /// Pauses sampling: retires the current generation and cancels a running
    /// schedule, but, unlike [#stop()], a later start samples again.
    public void suspend() {
        boolean wasScheduled;
        synchronized (lock) {
            wasScheduled = scheduled;
            scheduled = false;
            ++generation;
        }
        if (wasScheduled) {
            schedule.cancel();
        }
    }

    /// Stops sampling for good and retires the generation; a running
    /// schedule is cancelled.
    public void stop() {
        boolean wasScheduled;
        synchronized (lock) {
            wasScheduled = scheduled;
            stopped = true;
            scheduled = false;
            ++generation;
        }
        if (wasScheduled) {
            schedule.cancel();
        }
    }

    /// Takes one scheduled sample. A source failure is reported; a reading is
    /// forwarded only while this generation is still current and the total or
    /// the band changed.
    void sampleTick(long tickGeneration) {
        // A cheap pre-check that skips the source read for a retired tick.
        if (!isCurrent(tickGeneration)) {
            return;
        }
        SystemReading reading;
        // Failures are caught rather than thrown, because ScheduledExecutorService never runs a
        // periodic task again after it throws.
        try {
            reading = readSample();
        } catch (RuntimeException | Error failure) {
            reportFailure(failure);
            return;
        }
        long used = reading.used();
        long committed = reading.committed();
        int slot = computeSlot(used, committed);
        synchronized (lock) {
            // Rechecked because a stop or restart may have happened during the read.
            if (!scheduled || generation != tickGeneration) {
                return;
            }
            boolean totalChanged = committed != lastTotal;
            boolean slotChanged = slot != lastSlot;
            // A reading whose total and band both match the last one is dropped, even if the used
            // bytes or the label moved.
            if (!totalChanged && !slotChanged) {
                return;
            }
            lastTotal = committed;
            lastSlot = slot;
        }
        listener.onSample(reading);
    }

    /// Fetches the source's reading, rejecting a missing or blank one.
    private SystemReading readSample() {
        SystemReading reading = source.getMemorySnapshot();
        if (reading == null || reading.label().isBlank()) {
            throw new IllegalStateException(
                    "the status system-information source answered no reading");
        }
        return reading;
    }

    private boolean isCurrent(long tickGeneration) {
        synchronized (lock) {
            return scheduled && generation == tickGeneration;
        }
    }

    /// Reports a sampling failure to the listener; a failure thrown by the
    /// listener is attached to the original as suppressed.
    private void reportFailure(Throwable failure) {
        try {
            listener.onFailure("The status system-information sampler failed", failure);
        } catch (RuntimeException | LinkageError listenerFailure) {
            addSuppressedIfDistinct(failure, listenerFailure);
        }
    }

    /// Adds `second` as suppressed to `first` unless they are the same.
    private static void addSuppressedIfDistinct(Throwable first, Throwable second) {
        if (first != second) {
            first.addSuppressed(second);
        }
    }

    /// Returns the highest band `1..15` whose lower bound
    /// `ceil(allocated * band / 16)` the used amount reaches, else `0`,
    /// without overflowing for large allocations.
    ///
    /// @param used the bytes in use
    /// @param allocated the allocated bytes; must be positive
    /// @return the band, zero through fifteen
    static int computeSlot(long used, long allocated) {
        if (allocated < 1L) {
            throw new IllegalArgumentException(
                    "system-information allocated memory is positive");
        }
        if (used < 0L || used > allocated) {
            throw new IllegalArgumentException(
                    "system-information used memory lies inside its allocation");
        }
        // Each boundary ceil(allocated x slot / 16) is split into slotSize x slot plus
        // ceil(remainder x slot / 16), so allocated x slot is never formed and cannot overflow.
        // Example: allocated 100 gives slotSize 6 and remainder 4. For slot 8 the boundary is 48 +
        // ceil(32 / 16) = 50, so used 50 is band 8 and used 49 is band 7.
        long slotSize = allocated / SLOT_COUNT;
        long remainder = allocated % SLOT_COUNT;
        // Scans from the top so the first match is the highest. Used equal to allocated yields 15,
        // never 16.
        for (int slot = SLOT_COUNT - 1; slot > 0; --slot) {
            long base = slotSize * (long) slot;
            long scaledRemainder = remainder * (long) slot;
            long carry = scaledRemainder / (long) SLOT_COUNT;
            if (scaledRemainder % (long) SLOT_COUNT != 0L) {
                ++carry;
            }
            if (used >= base + carry) {
                return slot;
            }
        }
        return 0;
    }

    /// Builds a reading from a heap triple; the label shows the used and the
    /// maximum heap.
    ///
    /// @param committed committed bytes, positive and at most `maximum`
    /// @param free free bytes within the committed amount
    /// @param maximum the maximum heap in bytes
    /// @return the reading
    static SystemReading createReading(long committed, long free, long maximum) {
        if (committed < 1L || committed > maximum) {
            throw new IllegalArgumentException(
                    "committed heap lies inside the maximum heap");
        }
        if (free < 0L || free > committed) {
            throw new IllegalArgumentException(
                    "free heap lies inside the committed heap");
        }
        long used = committed - free;
        String label = CommonLibrary.Functions.TextUtils.formatBytes(used)
                + " / " + CommonLibrary.Functions.TextUtils.formatBytes(maximum);
        // The total is the committed heap, so bands are measured against committed memory while
        // the label shows the maximum.
        return new SystemReading(label, used, committed);
    }
}

package BoardGames.UserInterface.commands;

import java.util.Objects;

/**
 * Schedules engine-move automation with at most one pending step.
 */
final class AutoPlayer {
    // Guards the state below.
    private final Object lock = new Object();
    private final Stepper stepper;
    private final TickSource tickSource;
    private final int interval;

    // Whether the timer is running.
    private boolean scheduled;
    // Whether a step was posted and has not finished yet.
    private boolean tickPending;
    
    /**
     * Set once by stop; after that start does nothing.
     */
    private boolean stopped;
    
    // Changed on every start and cancel; callbacks with an older value are ignored.
    private long generation;
    /**
     * Prepares automation without scheduling.
     * @param stepper engine stepper
     * @param tickSource tick timer
     * @param interval spacing between timer ticks
     */
    AutoPlayer (Stepper stepper, TickSource tickSource, int interval) {
        this.stepper = Objects.requireNonNull(stepper, "stepper");
        this.tickSource = Objects.requireNonNull(tickSource, "tick source");
        if (interval < 1) {
            // Zero or negative spacing is rejected before anything is scheduled.
            throw new IllegalArgumentException("auto-play interval must be positive");
        }
        this.interval = interval;
    }
    /**
     * Starts the timer, or cancels it when it is already running.
     */
    void start () {
        synchronized (lock) {
            if (stopped) {
                return;
            }
            if (scheduled) {
                // A second start acts as a toggle and cancels the timer.
                cancel();
                return;
            }
            // Nothing is scheduled when the game is already finished.
            if (stepper.isFinished()) {
                return;
            }
            scheduled = true;
            tickPending = false;
            // Registers timer
            long tickAge = ++generation;
            // The task carries the new generation; onTick drops ticks whose value no longer
            // matches.
            TickTask timerTick = new TickTask(this, tickAge);
            try {
            tickSource.schedule(timerTick, interval);
            } 
            catch (RuntimeException | Error timerFailure) {
               // cancel also bumps the generation, so a tick that fired before the failure is
               // ignored.
               cancel();
                throw timerFailure;
            }
        }
    }
    /**
     * Called on each timer tick; posts one step.
     */
    void onTick (long  generation) {
        // Publishes one step for the current timer age.
        StepTask accepted;
        synchronized (lock) {
            // At most one step is posted at a time; ticks during a pending step are dropped, not
            // queued. Example: interval 100 ms and a 250 ms step drop two ticks.
            if (!scheduled || tickPending || generation != this.generation) {
                return;
            }
            tickPending = true;
            accepted = new StepTask(this, generation);
        }
         // Keeps delivery outside the lifecycle lock.
        try {
            // Posting outside the lock keeps scheduler work from running while the lock is held.
            stepper.post(accepted);
        } 
        catch (RuntimeException | Error deliveryFailure) {
             // Only the current timer age may cancel the pending delivery.
            synchronized (lock) {
                if (generation == this.generation) {
                   cancel();
                }
            }
            throw deliveryFailure;
        }
    }
    /** Runs one step for the given timer age. */
    void onStep (long generation) {
        // Ignores delivery after its timer has been canceled or replaced.
        boolean finished;
        synchronized (lock) {
            // A step from a cancelled or replaced timer does nothing.
            if (!scheduled || generation != this.generation) {
                return;
            }
            // Initializes finished for the failure handler.
            finished = false;
        }
        try {
            // Runs outside the lock, so reset or stop can proceed during a step; finishStep then
            // sees the changed generation.
            finished = stepper.step();
        } 
        finally {
            // If step throws, finished stays false, so the next tick may post again; the exception
            // still propagates.
            finishStep(generation, finished);
        }
    }

   /**
     * Closes a step without allowing completion to overwrite a reset.
     */
    private void finishStep (long generation, boolean finished) {
        synchronized (lock) {
            // A mismatch means a cancel or restart happened during the step; its result is
            // dropped.
            if (generation != this.generation) {
                return;
            }
            if (finished) {
                cancel();
            } 
            else {
                // Lets the next timer tick post a new step.
                tickPending = false;
            }
        }
    }

    /** Stops this component. */
    void stop () {
        synchronized (lock) {
            if (stopped) {
                return;
            }
            stopped = true;
            cancel();
            // After this the stopped flag keeps start from scheduling on the shut-down source.
            tickSource.shutdown();
        }
    }
     /**
     * Cancels the timer if it is running.
     */
    void reset () {
        synchronized (lock) {
            // Unlike start, reset never starts a timer.
            if (scheduled) {
                cancel();
            }
        }
    }

    /**
     * Reports if an auto-play task is currently scheduled.
     *
     * @return true when a timer rate is installed
     */
    boolean isScheduled () {
        synchronized (lock) {
            return scheduled;
        }
    }

    /**
     * Callers hold the lock. Bumping the generation invalidates pending ticks and steps before the
     * timer is cancelled.
     */
    private void cancel () {
        scheduled = false;
        tickPending = false;
        generation++;
        tickSource.cancel();
    }
}

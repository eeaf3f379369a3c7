/*
 * Holds at most one parked action and its fallback until the slot is opened, closed or resumed.
 * tryRun parks a runnable and fallback only while the slot is neither enabled, suspended nor
 * finished. onOpened and resume hand out the parked runnable, onClosed hands out the fallback, and
 * whenReady discards the parked pair when given the same runnable instance. All state sits under
 * one lock. Actions are taken and cleared under that lock but run after it is released, so each
 * parked action is handed out at most once. After finish, every method that would hand out an
 * action returns early.
 */
package BoardGames.UserInterface.Components.Tabs;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

final class DeferredTaskSlot implements TabObserver, ReadyGate {
    private final Object lock = new Object();

    private Executor executor;

    private Runnable pendingRunnable;

    private Runnable pendingFallback;

    private boolean enabled;

    private boolean suspended;

    private boolean finished;

    DeferredTaskSlot(boolean is_enabled, boolean is_suspended) {
        this.enabled = is_enabled;
        this.suspended = is_suspended;
    }

    private void setExecutor(Executor tasks) {
        synchronized (lock) {
            executor = tasks;
        }
    }

    final boolean isEnabled() {
        synchronized (lock) {
            return enabled;
        }
    }

    @Override
    public boolean tryRun(Runnable runnable, Runnable fallback) {
        Runnable checked_runnable = ReadyGate.checkReady(runnable);
        Runnable checked_fallback = ReadyGate.checkReady(fallback);
        synchronized (lock) {
            if (finished || enabled || suspended) {
                return false;
            }
            pendingRunnable = checked_runnable;
            pendingFallback = checked_fallback;
            return true;
        }
    }

    private void setSuspended(boolean is_suspended) {
        Runnable runnable;
        synchronized (lock) {
            if (finished) {
                return;
            }
            suspended = is_suspended;
            if (!is_suspended) {
                return;
            }
            runnable = pendingRunnable;
            clearPending();
        }
        runOn(runnable);
    }

    @Override
    public void whenReady(Runnable runnable) {
        Runnable checked_runnable = ReadyGate.checkReady(runnable);
        synchronized (lock) {
            // Compares the checked instances by identity, so an equal but different runnable
            // leaves the slot as it is.
            if (pendingRunnable == checked_runnable) {
                clearPending();
            }
        }
    }

    @Override
    public void onOpened() {
        Runnable runnable;
        synchronized (lock) {
            if (finished) {
                return;
            }
            // Nothing resets enabled, so after opening every later tryRun returns false.
            enabled = true;
            runnable = pendingRunnable;
            clearPending();
        }
        runOn(runnable);
    }

    @Override
    public void onClosed() {
        Runnable fallback;
        synchronized (lock) {
            if (finished) {
                return;
            }
            // Only the fallback runs on close, and the parked runnable is dropped along with it.
            fallback = pendingFallback;
            clearPending();
        }
        runOn(fallback);
    }

    final void resume() {
        Runnable runnable;
        synchronized (lock) {
            if (finished) {
                return;
            }
            runnable = pendingRunnable;
            clearPending();
        }
        runOn(runnable);
    }

    final void finish() {
        synchronized (lock) {
            // finished is never reset, so from here on the slot hands out nothing.
            finished = true;
            clearPending();
        }
    }

    private void clearPending() {
        pendingRunnable = null;
        pendingFallback = null;
    }

    private void runOn(Runnable action) {
        if (action == null) {
            return;
        }
        Executor tasks;
        synchronized (lock) {
            tasks = executor;
        }
        // Without an executor the action runs on the calling thread before this method returns.
        if (tasks == null) {
            action.run();
            return;
        }
        try {
            tasks.execute(action);
        } catch (RejectedExecutionException rejected) {
        }
    }
}

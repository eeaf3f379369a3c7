package BoardGames.UserInterface;

import BoardGamesCore.concurrent.UiExecutor;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * The user-interface thread as an executor: work is queued on the application's task scope, whose
 * thread is the event thread.
 */
public final class UiThreadExecutor implements UiExecutor, Executor {

    private final TaskScope scope;

    UiThreadExecutor(final TaskScope scope) {
        this.scope = Objects.requireNonNull(scope, "scope");
    }

    @Override
    public boolean isCurrentThread() {
        return scope.isEventThread();
    }

    /** Queues the task on the event thread. */
    @Override
    public void execute(final Runnable task) {
        scope.submit(Objects.requireNonNull(task, "task"));
    }
}

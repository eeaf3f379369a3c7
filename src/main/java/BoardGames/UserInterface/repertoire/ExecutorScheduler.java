package BoardGames.UserInterface.repertoire;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Schedules the trainer's automatic reply on an executor (a delayed one, so the reply comes after
 * a pause). A cancelled or superseded request still runs, but the trainer ignores its token.
 */
final class ExecutorScheduler implements TrainerScheduler {

    private final Executor executor;
    private final AtomicLong current = new AtomicLong();

    ExecutorScheduler(final Executor executor) {
        this.executor = Objects.requireNonNull(executor, "executor");
    }

    @Override
    public void schedule(final long token, final RepertoireDrill trainer) {
        Objects.requireNonNull(trainer, "trainer");
        current.set(token);
        executor.execute(() -> {
            // Only the latest request reaches the trainer; the trainer checks the token again.
            if (current.get() == token) {
                trainer.onTimer(token);
            }
        });
    }

    @Override
    public void cancel() {
        current.set(0L);
    }
}

package BoardGames.UserInterface;

import BoardGamesCore.scheduling.Scheduler;
import java.lang.reflect.InvocationTargetException;

/**
 * A {@link Scheduler} that can be closed and that reports failures.
 */
public interface TaskScope extends Scheduler, AutoCloseable {

    /** Submit a task to run. */
    @Override
    void execute(Runnable task) throws InterruptedException, InvocationTargetException;

    /** Close the scope, waiting until the accepted tasks have run. */
    @Override
    void close() throws InterruptedException;

    /** Report a failure. */
    void reportFailure(Throwable failure);
}

package BoardGames.UserInterface.Dialogs.editor;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

/**
 * An executor that can also run named background work and report its result or failure.
 * By default {@link #execute(Runnable)} runs the task directly.
 */
interface AsyncRunner extends Executor {
  <Result> void runAsync(String description, Callable<Result> work,
                         BiConsumer<? super Result, ? super Throwable> callback);

  /**
   * Unless an implementation overrides it, the task runs synchronously on the calling thread
   * before execute returns.
   */
  @Override
  default void execute(Runnable task) {
    task.run();
  }
}

// Stand-in for the toolkit's display context (a window context seen by a presenter)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** The context a presenter is shown in. */
public interface DisplayContext extends WindowHandle {

    /** Runs {@code task} on {@code executor}, then hands its result or failure to {@code apply} on the UI (Swing's event) thread. */
    <T> void load(java.util.concurrent.Callable<T> task,
            java.util.function.BiConsumer<? super T, ? super Throwable> apply, java.util.concurrent.Executor executor);
}

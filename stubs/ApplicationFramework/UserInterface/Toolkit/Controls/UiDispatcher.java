// Stand-in for the toolkit's UiDispatcher: the dispatcher of a window's event thread, which hands settled results to callbacks there
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CompletionStage;
import java.util.function.BiConsumer;

import javax.swing.SwingUtilities;

/** Runs work on the toolkit's event thread (Swing's). */
public class UiDispatcher {

    public UiDispatcher() {
    }

    /**
     * When {@code stage} settles, hands its value or its failure (unwrapped from a
     * CompletionException) to {@code callback} on the event thread.
     */
    public <T> void onSettled(CompletionStage<? extends T> stage, BiConsumer<? super T, ? super Throwable> callback) {
        Objects.requireNonNull(stage, "stage");
        Objects.requireNonNull(callback, "callback");
        stage.whenComplete((value, failure) -> {
            Throwable cause = failure instanceof CompletionException wrapped && wrapped.getCause() != null
                    ? wrapped.getCause() : failure;
            dispatch(() -> callback.accept(value, cause));
        });
    }

    /** Runs {@code work} on the event thread: at once when called there, else as soon as it can. */
    private static void dispatch(Runnable work) {
        if (SwingUtilities.isEventDispatchThread()) {
            work.run();
        } else {
            SwingUtilities.invokeLater(work);
        }
    }
}

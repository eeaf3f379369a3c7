package BoardGames.UserInterface.Components;

import java.util.Objects;
import java.util.function.Supplier;

/**
 * Shows and closes panels and reports failures to the default uncaught exception handler.
 */
public interface FailureReporter {

    /**
     * Shows a panel.
     */
    void showPanel(BoardPanel<?> panel);

    /**
     * Closes the surface.
     */
    void stop();

    /** Asks for the panel to be rebuilt and shown again; the same as {@link #showPanel}. */
    default void requestUpdate(BoardPanel<?> panel) {
        showPanel(panel);
    }

    /**
     * Reports that a panel stopped updating because of a failure.
     *
     * @param panel   the panel that failed
     * @param failure the throwable
     */
    default void reportPanelFailure(BoardPanel<?> panel, Throwable failure) {
        final var checked = Objects.requireNonNull(panel, "panel");
        final var fault = Objects.requireNonNull(failure, "failure");
        // The panel title names the stopped panel in the message, and the original failure stays
        // as the cause.
        dispatchUncaught(new IllegalStateException(checked.title() + " stopped updating", fault));
    }

    /**
     * Reports a failure described by a sentence. Without a cause, an {@code IllegalStateException}
     * carrying the sentence is reported instead.
     *
     * @param sentence the description
     * @param cause    the throwable, possibly {@code null}
     */
    default void reportSentence(String sentence, Throwable cause) {
        final var text = Objects.requireNonNull(sentence, "sentence");
        // When a cause is given, the sentence does not appear in what is reported.
        dispatchUncaught(cause != null ? cause : new IllegalStateException(text));
    }

    /**
     * Reports the given runtime exception; the sentence is not used.
     */
    default void reportRuntime(String sentence, RuntimeException thrown) {
        dispatchUncaught(Objects.requireNonNull(thrown, "failure"));
    }

    /**
     * Runs work through the {@link Supplier} form of this method.
     *
     * @param owner  the owner of {@code work}
     * @param action a description of the work
     * @param work   the work to run
     */
    default void runGuarded(Object owner, String action, Runnable work) {
        final var checked = Objects.requireNonNull(work, "work");
        // This delegates to the Supplier form so both forms share the interrupt clearing. The
        // result is discarded.
        runGuarded(owner, action, new RunnableSupplier(checked));
    }

    /**
     * Runs work with the current thread's interrupt status cleared before and after.
     *
     * @param <T>    the result type
     * @param owner  the owner of {@code work}
     * @param action a description of the work
     * @param work   the work to run
     * @return the work's result
     */
    default <T> T runGuarded(Object owner, String action, Supplier<T> work) {
        // Owner and action are only checked for null. Nothing else uses them.
        Objects.requireNonNull(owner, "owner");
        Objects.requireNonNull(action, "action");
        final var checked = Objects.requireNonNull(work, "work");
        // This clears a pending interrupt, so it cannot make blocking calls in the work fail at
        // once.
        Thread.interrupted();
        try {
            return checked.get();
        } finally {
            // This clears any interrupt raised during the work, even when the work throws, so the
            // caller never sees it.
            Thread.interrupted();
        }
    }

    /**
     * Passes a failure to the default uncaught exception handler, or prints it to stderr when none
     * is installed.
     */
    private static void dispatchUncaught(Throwable failure) {
        final var diagnostic = System.err;
        final var handler = Thread.getDefaultUncaughtExceptionHandler();
        if (handler == null) {
            failure.printStackTrace(diagnostic);
            return;
        }
        // The handler receives the current thread, which keeps running after the report.
        final var report = Thread.currentThread();
        try {
            handler.uncaughtException(report, failure);
        } catch (Throwable handlerFailure) {
            // The handler itself failed: print both throwables.
            failure.printStackTrace(diagnostic);
            handlerFailure.printStackTrace(diagnostic);
        }
    }
}

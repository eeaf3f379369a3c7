package BoardGames.UserInterface.Components.Tabs;

/** Signals a tab failure with its cause. */
final class TabLoadException extends RuntimeException {

    /**
     * Constructs the failure.
     *
     * @param message the diagnostic
     * @param cause the propagated failure
     */
    TabLoadException(
            final String message,
            final Throwable cause) {
        // Unchecked, so it passes through callers that declare no exceptions.
        super(message, cause);
    }
}

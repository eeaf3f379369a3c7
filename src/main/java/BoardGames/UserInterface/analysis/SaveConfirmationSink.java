package BoardGames.UserInterface.analysis;

/**
 * Receives the decision that a {@link SaveConfirmationTask} reached, and supplies the texts
 * that the task puts in front of the operator.
 *
 * <p>The decision is delivered exactly once.
 */
public interface SaveConfirmationSink
{
    /**
     * Receives the decision.
     *
     * @param goAhead {@code true} if the action may proceed, {@code false} if it must be
     *     refused
     */
    void complete(boolean goAhead);

    /**
     * Receives a refusal after a message has been shown to the operator. The default
     * delivers {@code false} to {@link #complete(boolean)}.
     */
    default void cancel()
    {
        // Override this to tell a refusal already explained apart from a plain one.
        complete(false);
    }

    /** Returns the heading of warnings about the outcome of a save. */
    default String heading()
    {
        // An empty heading by default.
        return "";
    }

    /** Returns the text of the save question built from the given warning text. */
    default String decorateMessage(final String warningMessage)
    {
        return warningMessage;
    }

    /** Returns the text of a warning about the outcome with the given code. */
    default String decorateOutcome(int failureCode, String warningMessage)
    {
        // Returning blank text for a code suppresses the failure dialog that SaveConfirmationTask
        // would show for it.
        return warningMessage;
    }
}

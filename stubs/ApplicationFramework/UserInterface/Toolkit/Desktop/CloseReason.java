// Stand-in for the desktop toolkit's CloseReason: why a window closed
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public enum CloseReason {
    /** Closed with its result accepted. */
    ACCEPTED,
    /** Closed without a result: cancelled or closed by the user. */
    CANCELLED;

    static CloseReason of(WindowOutcome outcome) {
        return outcome != null && outcome.isAccepted() ? ACCEPTED : CANCELLED;
    }
}

// Stand-in for the desktop toolkit's WindowOutcome: how a window was closed, accepted or cancelled
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public record WindowOutcome(boolean isAccepted) {
    private static final WindowOutcome ACCEPTED = new WindowOutcome(true);
    private static final WindowOutcome CANCELLED = new WindowOutcome(false);

    public static WindowOutcome accepted() {
        return ACCEPTED;
    }

    public static WindowOutcome cancelled() {
        return CANCELLED;
    }
}

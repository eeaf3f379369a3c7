/*
 * Defines the three fixed save outcomes as single instances that can be compared by identity,
 * since the constructor is private; toString yields the label, such as COMMITTED.
 */
package BoardGames.UserInterface.analysis;

/**
 * How a request to save games ended.
 */
public final class SaveOutcome {

    public static final SaveOutcome committed = new SaveOutcome("COMMITTED");
    public static final SaveOutcome failed = new SaveOutcome("FAILED");
    public static final SaveOutcome cancelled = new SaveOutcome("CANCELLED");

    private final String label;

    private SaveOutcome(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }

}

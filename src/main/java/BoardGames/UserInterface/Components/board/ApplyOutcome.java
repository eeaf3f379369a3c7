package BoardGames.UserInterface.Components.board;

import java.util.List;

/**
 * What applying one reported reply did; only {@link #APPLIED} counts as
 * accepted.
 */
public final class ApplyOutcome {

    /** Applied to the addressed artifact. */
    public static final ApplyOutcome APPLIED =
            new ApplyOutcome("APPLIED", true);

    /** The addressed artifact does not exist. */
    public static final ApplyOutcome NO_TARGET =
            new ApplyOutcome("NO_TARGET", false);

    /** The reply was declined; nothing applied. */
    public static final ApplyOutcome DECLINED =
            new ApplyOutcome("DECLINED", false);

    /** The reply was superseded; nothing applied. */
    public static final ApplyOutcome SUPERSEDED =
            new ApplyOutcome("SUPERSEDED", false);

    /**
     * This holds the four constants in declaration order and cannot be modified.
     */
    private static final List<ApplyOutcome> ALL = List.of(
            APPLIED, NO_TARGET, DECLINED, SUPERSEDED);

    private final String label;

    private final boolean accepted;

    /**
     * The constructor is private, so these four constants are the only instances and can be
     * compared by identity.
     */
    private ApplyOutcome(String label, boolean accepted) {
        this.label = label;
        this.accepted = accepted;
    }

    public String getLabel() {
        return label;
    }

    public boolean isAccepted() {
        return accepted;
    }

    /**
     * Every outcome, in declaration order.
     */
    public static List<ApplyOutcome> allOutcomes() {
        return ALL;
    }

    @Override
    public String toString() {
        // The label doubles as the string form, e.g. "NO_TARGET".
        return label;
    }
}

// Stand-in for the game core's OfferState: the draw offer of an online table's action panel
package BoardGamesCore.table.actions;

import java.util.Objects;

public final class OfferState {
    private final OfferPhase phase;
    private final boolean offerEnabled;
    private final boolean respondEnabled;
    private final boolean acceptEnabled;

    public OfferState(OfferPhase phase, boolean offerEnabled, boolean respondEnabled, boolean acceptEnabled) {
        this.phase = Objects.requireNonNull(phase, "phase");
        this.offerEnabled = offerEnabled;
        this.respondEnabled = respondEnabled;
        this.acceptEnabled = acceptEnabled;
    }

    public OfferPhase getPhase() {
        return phase;
    }

    public boolean isOfferEnabled() {
        return offerEnabled;
    }

    public boolean isRespondEnabled() {
        return respondEnabled;
    }

    public boolean isAcceptEnabled() {
        return acceptEnabled;
    }
}

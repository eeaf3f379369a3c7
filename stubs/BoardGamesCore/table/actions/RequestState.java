// Stand-in for the game core's RequestState: the take-back request of an online table's action panel
package BoardGamesCore.table.actions;

import java.util.Objects;

public final class RequestState {
    private final RequestPhase phase;
    private final boolean requestEnabled;
    private final boolean acceptEnabled;

    public RequestState(RequestPhase phase, boolean requestEnabled, boolean acceptEnabled) {
        this.phase = Objects.requireNonNull(phase, "phase");
        this.requestEnabled = requestEnabled;
        this.acceptEnabled = acceptEnabled;
    }

    public RequestPhase getPhase() {
        return phase;
    }

    public boolean isRequestEnabled() {
        return requestEnabled;
    }

    public boolean isAcceptEnabled() {
        return acceptEnabled;
    }
}

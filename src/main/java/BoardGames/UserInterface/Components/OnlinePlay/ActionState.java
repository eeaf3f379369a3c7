package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/**
 * The action panel of a seated table: its buttons by index, whether the abort row asks to accept
 * the opponent's abort, the draw offer mode (0 none, 1 offer, 2 respond, 3 pending), the request
 * mode (0 none, 1 request, 2 accept), the two seats' names and whether the whole panel is disabled.
 */
public record ActionState(List<ActionEntry> entries, boolean abortRequested, int drawState, int requestState,
        String firstName, String secondName, boolean disabled) {

    public ActionState {
        entries = List.copyOf(entries);
    }

    public boolean isAbortRequested() {
        return abortRequested;
    }

    /** The note shown while a draw offer is pending: the first label. */
    public String drawPendingText() {
        return firstName;
    }

    /** The note shown while the opponent is away: the second label. */
    public String disconnectText() {
        return secondName;
    }

    public boolean isOpponentDisconnected() {
        return !secondName.isEmpty();
    }
}

// Stand-in for the game core's ActionPanelState: what the action panel of an online table shows
package BoardGamesCore.table.actions;

import java.util.List;
import java.util.Objects;

/**
 * The rows of the panel: resign, abort, the draw offer, the take-back request and five more rows
 * (the seventh to the eleventh button); disabled greys the whole panel.
 */
public final class ActionPanelState {
    private final ButtonAvailability resignRow;
    private final AbortRowState abortRow;
    private final OfferState offer;
    private final RequestState request;
    private final List<ButtonAvailability> laterRows;
    private final boolean disabled;

    public ActionPanelState(ButtonAvailability resignRow, AbortRowState abortRow, OfferState offer,
            RequestState request, List<ButtonAvailability> laterRows, boolean disabled) {
        this.resignRow = Objects.requireNonNull(resignRow, "resignRow");
        this.abortRow = Objects.requireNonNull(abortRow, "abortRow");
        this.offer = Objects.requireNonNull(offer, "offer");
        this.request = Objects.requireNonNull(request, "request");
        if (laterRows.size() != 5) throw new IllegalArgumentException("The panel has five later rows, not " + laterRows.size());
        this.laterRows = List.copyOf(laterRows);
        this.disabled = disabled;
    }

    public ButtonAvailability getResignRow() {
        return resignRow;
    }

    public AbortRowState getAbortRow() {
        return abortRow;
    }

    public OfferState getOffer() {
        return offer;
    }

    public RequestState getRequest() {
        return request;
    }

    public ButtonAvailability getSeventhRow() {
        return laterRows.get(0);
    }

    public ButtonAvailability getEighthRow() {
        return laterRows.get(1);
    }

    public ButtonAvailability getNinthRow() {
        return laterRows.get(2);
    }

    public ButtonAvailability getTenthRow() {
        return laterRows.get(3);
    }

    public ButtonAvailability getEleventhRow() {
        return laterRows.get(4);
    }

    public boolean isDisabled() {
        return disabled;
    }
}

package BoardGames.UserInterface.Components.Tabs;

import java.util.Map;
import java.util.Objects;

/**
 * The book actions offered for one position: a bit set of enabled {@link BookAction} masks,
 * whether the user book entry may be edited, and the reason each disabled action carries, keyed
 * by the action's mask.
 *
 * @param enabled         bit set of the enabled action masks
 * @param editable        whether the position's user-book entry is editable
 * @param disabledReasons reason per disabled action mask
 */
public record ActionSet(long enabled, boolean editable, Map<Long, String> disabledReasons) {

    public ActionSet {
        disabledReasons = Map.copyOf(Objects.requireNonNull(disabledReasons, "disabledReasons"));
    }

    /** Actions with the given enabled bits and no disabled reasons. */
    public ActionSet(long enabled, boolean editable) {
        this(enabled, editable, Map.of());
    }

    /** Every action disabled, each with the same reason; a blank reason leaves them unexplained. */
    public static ActionSet disabled(boolean editable, String reason) {
        if (reason == null || reason.isBlank()) {
            return new ActionSet(0L, editable);
        }
        java.util.HashMap<Long, String> reasons = new java.util.HashMap<>();
        for (BookAction action : BookAction.ALL) {
            reasons.put(action.bitMask(), reason);
        }
        return new ActionSet(0L, editable, reasons);
    }

    public boolean isEditable() {
        return editable;
    }

}

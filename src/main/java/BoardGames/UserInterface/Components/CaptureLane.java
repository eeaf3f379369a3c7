package BoardGames.UserInterface.Components;

import java.util.List;

/**
 * The level selector's content: its options, the index of the selected one, whether the user may
 * change the selection, and whether the selector is shown.
 */
final class CaptureLane {
    private final List<CaptureSlot> slots;
    private final int selectedIndex;
    private final boolean editable;
    private final ToolbarVisibility visibility;

    CaptureLane(List<CaptureSlot> slots, int selectedIndex, boolean editable, ToolbarVisibility visibility) {
        this.slots = List.copyOf(slots);
        this.selectedIndex = selectedIndex;
        this.editable = editable;
        this.visibility = visibility;
    }

    /** The index of the selected option, or {@code -1} for none. */
    int getSelectedIndex() {
        return selectedIndex;
    }

    /** Whether the user may change the selection. */
    boolean isSelectionEnabled() {
        return editable;
    }

    List<CaptureSlot> getSlots() {
        return slots;
    }

    /** The options; the same list as {@link #getSlots()}. */
    List<CaptureSlot> getOptions() {
        return getSlots();
    }
}

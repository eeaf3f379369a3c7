package BoardGames.UserInterface.Components;

import java.util.List;

/**
 * The mode selector's content: its options, the index of the selected one, and whether the user
 * may change the selection.
 */
final class ModeSelection {
    private final List<ModeOption> options;
    private final int selectedIndex;
    private final boolean editable;

    ModeSelection(List<ModeOption> options, int selectedIndex, boolean editable) {
        this.options = List.copyOf(options);
        this.selectedIndex = selectedIndex;
        this.editable = editable;
    }

    /** The index of the selected option, or {@code -1} for none. */
    int getSelectedIndex() {
        return selectedIndex;
    }

    /** Whether the user may change the selection. */
    boolean isSelectionEnabled() {
        return editable;
    }

    List<ModeOption> getOptions() {
        return options;
    }
}

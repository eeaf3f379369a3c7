package BoardGames.UserInterface.Components.Tabs;

import java.util.List;

/**
 * A change to the game theory outline: the rows to add or overwrite, or, for a rebase, the rows
 * that replace the whole outline.
 */
final class OutlinePatch {

    private final boolean rebase;

    private final List<OutlineNode> nodes;

    OutlinePatch(boolean rebase, List<OutlineNode> nodes) {
        this.rebase = rebase;
        // The copy keeps later changes of the caller's list out of the patch.
        this.nodes = List.copyOf(nodes);
    }

    /** Whether the patch replaces every row of the outline. */
    boolean isRebase() {
        return rebase;
    }

    /** Whether the patch resets the outline: the same as {@link #isRebase()}. */
    boolean isReset() {
        return rebase;
    }

    /** The rows the patch supplies. */
    List<OutlineNode> nodes() {
        return nodes;
    }
}

// Stand-in for the game core's AbortRowState: the abort row of an online table's action panel
package BoardGamesCore.table.actions;

import java.util.Objects;

public final class AbortRowState {
    private final AbortMode mode;
    private final boolean visible;
    private final boolean enabled;

    public AbortRowState(AbortMode mode, boolean visible, boolean enabled) {
        this.mode = Objects.requireNonNull(mode, "mode");
        this.visible = visible;
        this.enabled = visible && enabled;
    }

    public AbortMode getMode() {
        return mode;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

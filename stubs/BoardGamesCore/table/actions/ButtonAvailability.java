// Stand-in for the game core's ButtonAvailability: whether a button of the action panel shows and works
package BoardGamesCore.table.actions;

public final class ButtonAvailability {
    private final boolean visible;
    private final boolean enabled;

    public ButtonAvailability(boolean visible, boolean enabled) {
        this.visible = visible;
        this.enabled = visible && enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

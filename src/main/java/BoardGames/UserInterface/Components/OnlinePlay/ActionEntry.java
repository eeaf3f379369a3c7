package BoardGames.UserInterface.Components.OnlinePlay;

/** One button of a seated table's action panel: whether it is shown and whether it can be pressed. */
public record ActionEntry(boolean visible, boolean enabled) {

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

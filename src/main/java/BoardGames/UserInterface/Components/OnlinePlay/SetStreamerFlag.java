package BoardGames.UserInterface.Components.OnlinePlay;

/** Turns streamer mode on or off; it does not depend on the game or its revision. */
final class SetStreamerFlag implements PendingAction {
    private final boolean enabled;

    SetStreamerFlag(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String describe() {
        return enabled ? "turn streamer mode on" : "turn streamer mode off";
    }

    @Override
    public long getRevision() {
        return 0L;
    }

    @Override
    public boolean requiresRevision() {
        return false;
    }

    @Override
    public boolean execute(SeatedTablePresenter presenter) {
        return presenter.applyStreamerFlag(enabled);
    }
}

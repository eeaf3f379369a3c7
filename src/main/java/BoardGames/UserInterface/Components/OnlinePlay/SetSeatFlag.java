package BoardGames.UserInterface.Components.OnlinePlay;

/** Takes the first seat (true) or the second (false) while it is open. */
final class SetSeatFlag implements PendingAction {
    private final long revision;
    private final boolean first;

    SetSeatFlag(long revision, boolean first) {
        this.revision = revision;
        this.first = first;
    }

    @Override
    public String describe() {
        return first ? "take the first seat" : "take the second seat";
    }

    @Override
    public long getRevision() {
        return revision;
    }

    @Override
    public boolean execute(SeatedTablePresenter presenter) {
        return presenter.canApplyStreamer(first);
    }
}

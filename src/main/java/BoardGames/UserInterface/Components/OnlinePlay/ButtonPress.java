package BoardGames.UserInterface.Components.OnlinePlay;

/** Presses a seat's button: asks the player with the given id to leave that seat. */
final class ButtonPress implements PendingAction {
    private final long revision;
    private final int seat;

    ButtonPress(long revision, int seat) {
        this.revision = revision;
        this.seat = seat;
    }

    @Override
    public String describe() {
        return "press the seat button of player " + seat;
    }

    @Override
    public long getRevision() {
        return revision;
    }

    @Override
    public boolean execute(SeatedTablePresenter presenter) {
        return presenter.canActivate(seat);
    }
}

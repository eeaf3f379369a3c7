package BoardGames.UserInterface.Components.OnlinePlay;

/** Presses one of the action panel's buttons, by its index, for the revision it was shown at. */
final class SeatButtonPress implements PendingAction {
    private final long revision;
    private final int button;

    SeatButtonPress(long revision, int button) {
        this.revision = revision;
        this.button = button;
    }

    @Override
    public String describe() {
        return "press seated table button " + button;
    }

    @Override
    public long getRevision() {
        return revision;
    }

    @Override
    public boolean execute(SeatedTablePresenter presenter) {
        return presenter.activateButton(button);
    }
}

package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Acknowledges the table at the revision it was shown at: nothing on the table changes, but an
 * accepted acknowledgement makes the presenter publish a fresh snapshot.
 */
final class Acknowledge implements PendingAction {
    private final long revision;

    Acknowledge(long revision) {
        this.revision = revision;
    }

    @Override
    public String describe() {
        return "acknowledge the seated table";
    }

    @Override
    public long getRevision() {
        return revision;
    }

    @Override
    public boolean execute(SeatedTablePresenter presenter) {
        return true;
    }
}

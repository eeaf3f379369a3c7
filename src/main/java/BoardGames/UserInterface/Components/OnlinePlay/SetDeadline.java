/*
 * A pending seated-table action that holds a chat message id and the revision it was asked at.
 * Executing it passes the id to the presenter's canSetDeadline and returns that result.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

/** Marks the chat read up to the given message. */
final class SetDeadline implements PendingAction {
    private final long revision;
    private final long messageId;

    SetDeadline(long revision, long messageId) {
        this.revision = revision;
        this.messageId = messageId;
    }

    @Override
    public String describe() {
        return "mark the seated table chat read";
    }

    @Override
    public long getRevision() {
        return revision;
    }

    @Override
    public boolean execute(SeatedTablePresenter presenter) {
        return presenter.canSetDeadline(messageId);
    }
}

/*
 * A pending seated-table action that carries a chat text and the revision it was asked at. When
 * executed, it passes the text to the presenter's canSendChat and returns that answer.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

/** Sends a chat message at the seated table. */
final class SetChatText implements PendingAction {
    private final long revision;
    private final String text;

    SetChatText(long revision, String text) {
        this.revision = revision;
        this.text = text;
    }

    @Override
    public String describe() {
        return "send a seated table chat message";
    }

    @Override
    public long getRevision() {
        return revision;
    }

    @Override
    public boolean execute(SeatedTablePresenter presenter) {
        return presenter.canSendChat(text);
    }
}

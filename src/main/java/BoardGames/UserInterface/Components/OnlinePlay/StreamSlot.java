package BoardGames.UserInterface.Components.OnlinePlay;

/** Slot for the Online lobby stream. */
public interface StreamSlot
{
    /**
     * LobbySubscription calls this at most once per instance, passing its own event handler.
     */
    void attach(MessageReceiver receiver);

    /** Releases the attached receiver. */
    void detach();
}

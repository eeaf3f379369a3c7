package BoardGames.UserInterface.Components.OnlinePlay;

/** Lobby commands together with the lobby status and its change listeners. */
public interface LobbyStatusSource extends TableCommands
{
    /**
     * Current lobby status. Listeners added below are registered alongside it.
     */
    LobbySnapshot getStatus();

    void addListener(ChangeListener listener);

    void removeListener(ChangeListener listener);
}

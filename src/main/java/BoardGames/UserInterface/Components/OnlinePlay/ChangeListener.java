package BoardGames.UserInterface.Components.OnlinePlay;

public interface ChangeListener
{
    /**
     * Registered and removed through LobbyStatusSource, alongside its lobby status.
     */
    void onChange();
}

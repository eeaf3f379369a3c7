package BoardGames.UserInterface.Components.OnlinePlay;

public interface ChangeListener
{
    /**
     * Registered and removed through OnlineSession2, alongside its lobby status.
     */
    void onChange();
}

package BoardGames.UserInterface.services;

/**
 * A service the main window runs while it is open (for example a connection or a background
 * worker); the window stops it when it closes.
 */
public interface ManagedService {

    /** Stops the service; a stopped service does no more work. */
    void stop();
}

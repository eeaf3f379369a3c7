package BoardGames.UserInterface;

/// Receives the application's exit code.
public interface ExitListener
{
    void onExit(int exitCode);

    /// Whether the listener blocks; `false` unless overridden.
    default boolean isBlocking()
    {
        // Listeners that block must override this to return true.
        return false;
    }
}

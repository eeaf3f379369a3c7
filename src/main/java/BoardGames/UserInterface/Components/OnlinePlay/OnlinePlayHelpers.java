package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Holds no state and is not meant for instances.
 */
public final class OnlinePlayHelpers
{
    /**
     * This is private so no instance can be made.
     */
    private OnlinePlayHelpers()
    {
    }
}

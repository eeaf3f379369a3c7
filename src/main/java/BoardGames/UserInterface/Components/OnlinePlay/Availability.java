package BoardGames.UserInterface.Components.OnlinePlay;

/** Tells whether what a connection needs, such as the user's credentials, is at hand. */
@FunctionalInterface
public interface Availability {
    /** Whether the online session is open now. */
    boolean isSessionOpen();

    /** Whether the session is available, as {@link #isSessionOpen()}. */
    default boolean isAvailable() {
        return isSessionOpen();
    }
}

package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Looks up players by user id.
 */
public interface PlayerLookup {
    /**
     * Used for row names when a record lacks one or both player names.
     */
    String nameOf(int userId);

    boolean isKnown(int userId);

    /** Whether the player is one of the user's friends. */
    boolean isFriend(int userId);
}

package BoardGames.UserInterface.Components.OnlinePlay;

/** Tells whether what a connection needs, such as the user's credentials, is at hand. */
@FunctionalInterface
public interface Availability {
    boolean isAvailable();
}

package BoardGames.UserInterface.repertoire;

/**
 * The repertoire sessions the application keeps open.
 */
public final class SessionRegistry {
    public SessionRegistry() {
    }
}

package BoardGames.UserInterface;

/**
 * What the start knows so far: the application, once it has been constructed and attached.
 * Startup listeners and handlers created before the application read it from here.
 */
final class StartupContext {
    private volatile BoardGameApplication application;

    /** Attaches the constructed application; a later attach replaces an earlier one. */
    void attach(final BoardGameApplication value) {
        application = value;
    }

    /** @return the application's log once it exists, else {@code null} */
    CommonLibrary.logging.Logger logger() {
        final BoardGameApplication current = application;
        return current == null ? null : current.logger;
    }
}

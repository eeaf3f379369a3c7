package BoardGames.UserInterface.Themes;

/**
 * Called synchronously, on the thread that reported the failure, after ThemeManager has released
 * its failure lock.
 */
@FunctionalInterface
public interface ThemeFailureHandler
{
    /**
     * Handles an asynchronous theme failure routed to this handler.
     *
     * @param failure The non-null failure
     * @param firstInGeneration true when this is the route's first failure since the generation changed
     */
    void handle(Throwable failure, boolean firstInGeneration);
}

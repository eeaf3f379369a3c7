package BoardGames.UserInterface;

/**
 * FailureReporterThread calls showError and ignores anything it throws.
 */
public interface FailureHandler
{
    void handleError(Throwable e);
    void showError(Throwable e);

    /// Whether the application is already stopping.
    boolean isStopping();
}

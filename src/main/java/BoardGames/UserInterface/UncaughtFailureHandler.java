package BoardGames.UserInterface;

/**
 * A {@link FailureHandler} that passes failures to the {@link BoardGameApplication} once one has
 * been set; before that, failures are ignored and the handler counts as stopping.
 */
final class UncaughtFailureHandler implements FailureHandler {
    /** The application failures are passed to; written and read from different threads. */
    volatile BoardGameApplication application;

    void setApplication(BoardGameApplication application) {
        this.application = application;
    }

    @Override
    public void handleError(Throwable failure) {
        // Read once into a local, so a concurrent setApplication cannot change it between the null
        // check and the call.
        BoardGameApplication applicationFinal = this.application;
        // With no application or no logger, the failure is dropped.
        if (applicationFinal != null && applicationFinal.logger != null) {
            applicationFinal.logger.log("Uncaught failure", failure);
        }
    }

    @Override
    public void showError(Throwable failure) {
        BoardGameApplication app = this.application;
        if (app == null) {
            return;
        }
        app.showFailure(failure);
    }

    @Override
    public boolean isStopping() {
        BoardGameApplication app = this.application;
        // Before an application is set, the handler reports that it is stopping.
        return app == null || app.isShuttingDown();
    }
}

package BoardGames.UserInterface.Dialogs;

/**
 * Starts loading the insights of the owner
 *
 */
final class RefreshInsightsTask implements Runnable {

    /** The owner whose load starts. */
    final MyInsights insights;

    /**
     * Creates a task that starts loading for the supplied owner.
     *
     * @param insights the owner whose load starts
     */
    RefreshInsightsTask(MyInsights insights) {
        this.insights = insights;
    }

    @Override
    public void run() {
        // Each run starts a new load on the owner. The task keeps no state of its own.
        insights.startLoad();
    }
}

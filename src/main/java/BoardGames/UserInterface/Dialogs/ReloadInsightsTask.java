package BoardGames.UserInterface.Dialogs;

/**
 * Starts training on all insights of the owner.
 *
 */
final class ReloadInsightsTask implements Runnable {

    /** The owner whose training starts. */
    final MyInsights insights;

    /**
     * Creates a task that starts training for the supplied owner.
     *
     * @param insights the owner whose training starts.
     */
    ReloadInsightsTask(MyInsights insights) {
        this.insights = insights;
    }

    @Override
    public void run() {
        // Each run starts training on all insights of the owner. The task keeps no state of its
        // own.
        insights.trainAll();
    }
}

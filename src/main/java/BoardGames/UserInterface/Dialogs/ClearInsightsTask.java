package BoardGames.UserInterface.Dialogs;

/**
 * Starts training on the owner's selected mistake
 *
 */
final class ClearInsightsTask implements Runnable {

    /** The owner whose training starts. */
    final MyInsights insights;

    /**
     * Creates a task that starts training for the supplied owner.
     *
     * @param insights the owner whose training starts
     */
    ClearInsightsTask(MyInsights insights) {
        this.insights = insights;
    }

    @Override
    public void run() {
        // Each run starts training on the owner's selected mistake. The task keeps no state of its
        // own.
        insights.trainSelectedMistake();
    }
}

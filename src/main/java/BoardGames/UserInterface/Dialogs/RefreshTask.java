/*
 * Adapts one MyInsights to Runnable, so an executor or thread can start its analysis later.
 */
package BoardGames.UserInterface.Dialogs;

/// Runs [MyInsights#analyseRest()].
final class RefreshTask
        implements Runnable {


    final MyInsights insights;


    RefreshTask(final MyInsights insights) {
        this.insights = insights;
    }


    @Override
    public void run() {
        insights.analyseRest();
    }

}

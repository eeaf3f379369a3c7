/*
 * Starts a load for one request and sends the loader's completion to a TaskCompletionHandler bound
 * to this task.
 */
package BoardGames.UserInterface.Components.Tabs;

final class LoadGameTask extends BaseTask {
    private final LoadRequest request;

    LoadGameTask(TabNavigator navigator, LoadRequest request) {
        super(navigator, false);
        this.request = request;
    }

    @Override
    void start() {
        navigator.loader.load(request).whenComplete(new TaskCompletionHandler(navigator, this));
    }
}

package BoardGames.UserInterface.Components.Tabs;

import java.util.function.BiConsumer;

/** Hands the outcome of a task's load, a value or a failure, to the tab, and marks the task ready. */
final class TaskCompletionHandler implements BiConsumer<LoadResult, Throwable> {

    private final TabNavigator navigator;
    private final BaseTask task;

    TaskCompletionHandler(TabNavigator navigator, BaseTask task) {
        this.navigator = navigator;
        this.task = task;
    }

    @Override
    public void accept(LoadResult result, Throwable failure) {
        task.finish();
        navigator.loaded(task, result, failure);
    }
}

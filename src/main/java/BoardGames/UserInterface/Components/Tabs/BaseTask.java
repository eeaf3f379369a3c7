package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/**
 * A task of the Historical Archive tab that runs on its loader: started once, and ready when its
 * load has completed, whether with a value or a failure.
 */
abstract class BaseTask {

    /** The tab the task loads for. */
    final TabNavigator navigator;

    private volatile boolean ready;

    /**
     * @param navigator the tab
     * @param ready whether the task counts as done before it starts (a task with nothing to load)
     */
    BaseTask(TabNavigator navigator, boolean ready) {
        this.navigator = Objects.requireNonNull(navigator, "navigator");
        this.ready = ready;
    }

    /** Starts the load. */
    abstract void start();

    /** Whether the task's load has completed. */
    boolean isReady() {
        return ready;
    }

    /** Marks the load completed. */
    void finish() {
        ready = true;
    }

    /** A task with nothing to load: ready from the start. */
    static BaseTask done(TabNavigator navigator) {
        return new BaseTask(navigator, true) {
            @Override
            void start() {
            }
        };
    }
}

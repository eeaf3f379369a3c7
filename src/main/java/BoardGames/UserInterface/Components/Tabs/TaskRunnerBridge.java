/*
 * Posts each runnable to the application's scheduler queue instead of running it at once, so when
 * it runs depends on that scheduler.
 */
package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.OnlinePlay.CallbackRegistrar;

final class TaskRunnerBridge implements CallbackRegistrar {

    private final BoardGameApplication application;

    TaskRunnerBridge(BoardGameApplication app) {
        this.application = app;
    }

    @Override
    public void post(Runnable body) {
        application.getScheduler().enqueue(body);
    }

}

/*
 * Each run shows the dialog on the main window with a fresh connection wrapping the application's
 * online play manager, so nothing is shared between runs.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;

/** Opens the offline tournament creation dialog over the application's window. */
final class OpenCreateTournamentTask implements Runnable {
    private final BoardGameApplication application;

    OpenCreateTournamentTask(BoardGameApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        // Window and manager are read when the task runs, not when it is built.
        CreateOfflineTournamentDialog.open(application, application.mainWindow(),
                new OnlinePlayConnection(application.getOnlinePlay()));
    }
}

/*
 * Opens the online tournament creation dialog over the application's main window each time it
 * runs.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;

import java.time.Clock;

/** Opens the online tournament creation dialog over the application's window. */
final class TournamentCreationAction implements Runnable {
    private final BoardGameApplication application;

    TournamentCreationAction(BoardGameApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        // Each run wraps the application's online play in a new connection and passes the system
        // clock in the default time zone.
        CreateTournamentDialog.open(application, application.mainWindow(),
                new OnlinePlayConnection(application.getOnlinePlay()), Clock.systemDefaultZone());
    }
}

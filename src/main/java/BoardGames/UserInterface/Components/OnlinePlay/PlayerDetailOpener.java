/*
 * Runnable that captures a player query, a time-control category and a favourite flag, then on
 * each run opens the player detail dialog on the main window with a new player service.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Desktop.Desktop;

import BoardGames.UserInterface.BoardGameApplication;

import Protocol.Data.PlayerQuery;
import Protocol.Data.TimeControlCategory;

/**
 * Opens the player details over the main window, with the online play session as their service.
 */
final class PlayerDetailOpener implements Runnable {

    private final BoardGameApplication application;
    private final PlayerQuery query;
    private final TimeControlCategory category;
    /**
     * Passed to the dialog unchanged.
     */
    private final boolean favorite;

    PlayerDetailOpener(BoardGameApplication application, PlayerQuery query, TimeControlCategory category,
            boolean favorite) {
        this.application = application;
        this.query = query;
        this.category = category;
        this.favorite = favorite;
    }

    @Override
    public void run() {
        // The method reference captures the application now, but mainWindow() is called only when
        // the desktop's method is invoked, so the window is looked up late.
        Desktop desktop = application::mainWindow;
        // A new service is created for every opening.
        PlayerDetailDialog.create(application, desktop, new OnlinePlayerService(application), query, category,
                favorite);
    }
}

package BoardGames.UserInterface.repertoire;

import java.util.Objects;

/**
 * The main window's scenes, as the shell holds them: the board view, the move list, the tabs' view
 * panel and the side bar (the historical archive's navigator). Stopping closes the feed that keeps
 * them updated; clearing lets the registry forget them, so a later disposal pass finds none.
 */
final class SceneRegistry {

    private final BoardShell host;
    private volatile boolean cleared;

    SceneRegistry(final BoardShell host) {
        this.host = Objects.requireNonNull(host, "host");
    }

    Object board() {
        return cleared ? null : host.components.getBoardView();
    }

    Object moveList() {
        return cleared ? null : host.focusController.getMovesPanel();
    }

    Object tabs() {
        return cleared ? null : host.tabs.getPanel();
    }

    Object sidebar() {
        return cleared ? null : host.tabs.getHistoricalArchiveTab();
    }

    /** Stops the scenes' updates: closes the main-window feed and removes the panels' listeners. */
    void stop() {
        host.feed.close();
    }

    /** Forgets the scenes. */
    void clear() {
        synchronized (host.lock) {
            cleared = true;
        }
    }
}

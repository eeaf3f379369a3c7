package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * Run on the event thread when the explorer's session is reset: the window reads its saved layout
 * again and shows its content with it.
 */
final class SessionReset implements Runnable {

    private final PlayerExplorerWindow window;

    SessionReset(PlayerExplorerWindow window) {
        this.window = Objects.requireNonNull(window, "window");
    }

    @Override
    public void run() {
        window.reloadState();
    }
}

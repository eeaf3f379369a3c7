// Stand-in for the game core's SessionEvents: whether the game browser is open, and who hears when it opens or closes
package BoardGamesCore.Session.State;

import BoardGamesCore.Session.BrowserListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionEvents {
    private final List<BrowserListener> browserListeners = new CopyOnWriteArrayList<>();
    private volatile boolean browserPresent;

    public boolean isBrowserPresent() {
        return browserPresent;
    }

    public void addBrowserListener(BrowserListener listener) {
        if (!browserListeners.contains(listener)) browserListeners.add(listener);
    }

    /** The browser opened or closed: its listeners hear of it. */
    public void setBrowserPresent(boolean present) {
        if (browserPresent == present) return;
        browserPresent = present;
        for (BrowserListener listener : browserListeners) {
            if (present) listener.browserOpened();
            else listener.browserClosed();
        }
    }
}

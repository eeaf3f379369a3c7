package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DialogOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Shared state of the open Player Explorer windows: at most
 * {@link #MAX_WINDOWS} windows, and a busy count whose switches between idle
 * and busy are reported to listeners. Broadcasts iterate over a copy of the
 * window list, and listeners are notified outside the lock.
 */
public final class WindowGroup {

    /** Most Player Explorer windows that may be open at once. */
    public static final int MAX_WINDOWS = 4;

    /** The currently open windows, in registration order. */
    private final ArrayList<PlayerExplorerWindow> windows = new ArrayList<>();
    /** Listeners told when the group switches between idle and busy. */
    private final ArrayList<StateListener> listeners = new ArrayList<>();
    /** Number of operations currently marked busy. */
    private int busyDepth;

    /** @return how many Player Explorer windows are currently open */
    public synchronized int getWindowCount() {
        return windows.size();
    }

    /** @return {@code true} while any operation is marked busy */
    public synchronized boolean isBusy() {
        return busyDepth > 0;
    }

    /**
     * Duplicates are kept: a listener added twice is notified twice, and removeListener drops one
     * entry.
     */
    public void addListener(StateListener listener) {
        StateListener checked = Objects.requireNonNull(listener, "listener");
        synchronized (this) {
            listeners.add(checked);
        }
    }

    public synchronized void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    /** Marks activity; fires {@link StateListener} on the idle-to-busy edge. */
    void beginBusy() {
        List<StateListener> snapshot;
        synchronized (this) {
            busyDepth++;
            // Only the 0-to-1 edge notifies, so each beginBusy needs exactly one matching endBusy.
            if (busyDepth != 1) {
                return;
            }
            // Listeners run outside the lock, so they can call back into the group, and the state
            // may already have changed when they run.
            snapshot = List.copyOf(listeners);
        }
        notifyListeners(snapshot);
    }

    /** Marks inactivity; fires {@link StateListener} on the busy-to-idle edge. */
    void endBusy() {
        List<StateListener> snapshot;
        synchronized (this) {
            busyDepth--;
            if (busyDepth != 0) {
                return;
            }
            snapshot = List.copyOf(listeners);
        }
        notifyListeners(snapshot);
    }

    private static void notifyListeners(List<StateListener> snapshot) {
        snapshot.forEach(StateListener::onStateChanged);
    }

    public void stopAll() {
        snapshotWindows().forEach(PlayerExplorerWindow::onProfileChanged);
    }

    public void startAll() {
        snapshotWindows().forEach(PlayerExplorerWindow::onRecordChanged);
    }

    public void hideAll() {
        snapshotWindows().forEach(PlayerExplorerWindow::resetSession);
    }

    public void showAll() {
        snapshotWindows().forEach(PlayerExplorerWindow::onLayoutChanged);
    }

    /** Tells every open window about {@code registered}. */
    void broadcastRegistered(PlayerExplorerWindow registered) {
        // The registered window is notified too if it is already in the group.
        snapshotWindows().forEach(window -> window.onChildClosed(registered));
    }

    /** Tells every open window except the focused one to refresh its settings. */
    void broadcastFocus(PlayerExplorerWindow focused) {
        snapshotWindows().forEach(window -> {
            if (window != focused) {
                window.onSettingsChanged();
            }
        });
    }

    /** @return {@code true} while a window matching {@code type} and {@code key} is open */
    synchronized boolean anyWindowMatches(DialogOwner type, String key) {
        return windows.stream()
                .anyMatch(window -> window.isWindowFor(type, key));
    }

    /**
     * Adds a window unless {@link #MAX_WINDOWS} windows are already open.
     * {@code true} means the window is in the group afterwards.
     */
    synchronized boolean register(PlayerExplorerWindow window) {
        PlayerExplorerWindow checked = Objects.requireNonNull(window, "window");
        // Registering an open window again succeeds without taking a second slot.
        if (windows.contains(checked)) {
            return true;
        }
        if (windows.size() >= MAX_WINDOWS) {
            return false;
        }
        windows.add(checked);
        return true;
    }

    /** Removes a closing window from the group. */
    synchronized void unregister(PlayerExplorerWindow window) {
        windows.remove(window);
    }

    /**
     * Reloads the matching open window, or returns {@code false} when no such
     * window is open.
     */
    public boolean activateWindow(DialogOwner type, String key) {
        // The window is looked up under the lock, but reloadState runs outside it.
        PlayerExplorerWindow window = findWindow(type, key);
        if (window == null) {
            return false;
        }
        window.reloadState();
        return true;
    }

    /** The first open window matching {@code type} and {@code key}, or {@code null}. */
    synchronized PlayerExplorerWindow findWindow(DialogOwner type, String key) {
        return windows.stream()
                .filter(window -> window.matchesKeyedWindow(type, key))
                .findFirst()
                .orElse(null);
    }

    private synchronized List<PlayerExplorerWindow> snapshotWindows() {
        return List.copyOf(windows);
    }
}

// Stand-in for the game core's ChangeNotifier: tells waiting commands when the engine's state has changed
package BoardGamesCore.engine.session;

import BoardGamesCore.engine.ChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChangeNotifier {
    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean changes;

    /** Whether the session has reported a change: its record was loaded at start, or changed since. */
    public boolean hasChanges() {
        return changes;
    }

    public void addListener(ChangeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /** Reports a change: each listener is activated, and a listener added later starts activated. */
    public void changed() {
        changes = true;
        for (ChangeListener listener : listeners) listener.activate();
    }
}

// Stand-in for the game core's ListenerHub (BoardGamesCore.events.support): the game core's listeners of mode, progress and position, and their telling
package BoardGamesCore.events.support;

import BoardGamesCore.GameRecord.Position.Snapshot;
import BoardGamesCore.events.ModeListener;
import BoardGamesCore.events.PositionListener;
import BoardGamesCore.events.ProgressListener;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/** Each listener kind is kept in the order added; adding one twice keeps it once. */
public class ListenerHub {
    private final List<ModeListener> modeListeners = new CopyOnWriteArrayList<>();
    private final List<ProgressListener> progressListeners = new CopyOnWriteArrayList<>();
    private final List<PositionListener> positionListeners = new CopyOnWriteArrayList<>();

    public void addListener(ModeListener listener) {
        add(modeListeners, listener);
    }

    public void addListener(ProgressListener listener) {
        add(progressListeners, listener);
    }

    public void addListener(PositionListener listener) {
        add(positionListeners, listener);
    }

    public void removeListener(ModeListener listener) {
        modeListeners.remove(listener);
    }

    public void removeListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    public void removeListener(PositionListener listener) {
        positionListeners.remove(listener);
    }

    private static <T> void add(List<T> listeners, T listener) {
        Objects.requireNonNull(listener, "listener");
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The play mode changed. */
    public void fireModeChanged() {
        for (ModeListener listener : modeListeners) {
            listener.modeChanged();
        }
    }

    /** A long task got on: {@code completed} of {@code total} steps, with a text. */
    public void fireProgress(String text, int completed, int total) {
        for (ProgressListener listener : progressListeners) {
            listener.progressChanged(text, completed, total);
        }
    }

    /** The position shown changed; an exclusive listener is the last one told. */
    public void firePositionChanged(Snapshot position) {
        for (PositionListener listener : positionListeners) {
            listener.positionChanged(position);
            if (listener.isExclusive()) {
                return;
            }
        }
    }
}

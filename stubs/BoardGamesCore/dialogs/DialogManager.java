// Stand-in for the game core's DialogManager (BoardGamesCore.dialogs): keeps count of the open dialogs, and tells its listeners when one opens or closes
package BoardGamesCore.dialogs;

import CommonLibrary.Properties.PropertyListener;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** The listeners hear of each dialog that opens or closes (the change carries no property: null). */
public class DialogManager {
    private final List<PropertyListener> listeners = new CopyOnWriteArrayList<>();
    private final AtomicInteger open = new AtomicInteger();

    public void addListener(PropertyListener listener) {
        Objects.requireNonNull(listener, "listener");
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PropertyListener listener) {
        listeners.remove(listener);
    }

    /** A dialog opened. */
    public void dialogOpened() {
        open.incrementAndGet();
        changed();
    }

    /** A dialog closed. */
    public void dialogClosed() {
        open.updateAndGet(count -> Math.max(0, count - 1));
        changed();
    }

    /** Whether a dialog is open. */
    public boolean isDialogOpen() {
        return open.get() > 0;
    }

    private void changed() {
        for (PropertyListener listener : listeners) {
            listener.propertyChanged((CommonLibrary.Properties.Property) null);
        }
    }
}

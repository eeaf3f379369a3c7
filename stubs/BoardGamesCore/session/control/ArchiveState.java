// Stand-in for the game core's ArchiveState: whether the program has a game archive, and who is told when it has been loaded
package BoardGamesCore.session.control;

import BoardGamesCore.model.ArchiveListener;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/** The archive of the session's game (its archive file), and the listeners told when the session has loaded it. */
public final class ArchiveState {
    private final Path archiveFile;
    private final List<ArchiveListener> listeners = new CopyOnWriteArrayList<>();

    ArchiveState(Path archiveFile) {
        this.archiveFile = archiveFile;
    }

    /** Whether the game has an archive: its archive file is there. */
    public boolean isAvailable() {
        return archiveFile != null && Files.isRegularFile(archiveFile);
    }

    public void addListener(ArchiveListener listener) {
        Objects.requireNonNull(listener, "listener");
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ArchiveListener listener) {
        listeners.remove(listener);
    }

    /** The session has loaded the archive: each listener is told. */
    void loaded() {
        for (ArchiveListener listener : listeners) {
            listener.onArchiveLoaded();
        }
    }
}

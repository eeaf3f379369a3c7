package BoardGames.UserInterface.OnlinePlay;

import java.io.IOException;
import java.nio.file.Path;

/**
 * Reads the sync state saved at a new autosave path on the executor, then, on the sink's thread,
 * merges it into the live state (the newer revision wins) and lets writes go to the path again:
 * a flush that came in while reading is written now. A path replaced meanwhile is left alone.
 */
final class DesktopShell implements Runnable
{
    private final OnlinePlaySync owner;
    private final Path path;
    private final long snapshotRevision;

    DesktopShell(final OnlinePlaySync owner, final Path path, final long snapshotRevision)
    {
        this.owner = owner;
        this.path = path;
        this.snapshotRevision = snapshotRevision;
    }

    @Override
    public void run()
    {
        WarningHolder saved;
        try
        {
            saved = WarningHolder.read(path);
        }
        catch (final IOException | RuntimeException unreadable)
        {
            if (owner.logger != null)
                owner.logger.error("Online sync state could not be read from " + path, unreadable);
            saved = null;
        }
        final WarningHolder loaded = saved;
        owner.sink.post(() -> apply(loaded));
    }

    private void apply(final WarningHolder loaded)
    {
        if (owner.revision != snapshotRevision)
            return;
        if (loaded != null)
        {
            owner.state.updatePosition(loaded.positionRevision(), loaded.positionName());
            owner.state.updateLines(loaded.linesRevision(), loaded.linesName());
            owner.state.updateSrs(loaded.srsRevision(), loaded.srsName());
        }
        owner.saving = false;
        if (owner.dirty)
        {
            owner.dirty = false;
            owner.flushAutosave();
        }
    }
}

/*
 * Applies a name update at a given revision and indexes to the owner's playerNames. Only when
 * applyUpdate returns true does it refresh the table names and then notify that something changed,
 * so a rejected update causes no refresh.
 */
package BoardGames.UserInterface.OnlinePlay;

import java.util.List;

final class RepertoireUpdateTask implements Runnable
    {
    private final Protocol.Sync.Responses.NameUpdateResponse batch;
    private final long revision;
    private final int[] indexes;

    final OnlinePlayManager owner;

    RepertoireUpdateTask(final OnlinePlayManager manager,
                              final Protocol.Sync.Responses.NameUpdateResponse batch,
                              final long revision,
                              final int[] indexes)
        {
        this.owner = manager;
        this.batch = batch;
        this.revision = revision;
        this.indexes = indexes;
        }

    @Override
    public void run()
        {
        // getNames returns a raw List, which is passed on without a type check.
        final List names = batch.getNames();
        if (!owner.playerNames.applyUpdate(
                revision, names, indexes))
            {
            return;
            }

        owner.refreshTableNames();
        owner.notifyChanged();
        }
    }

/*
 * Decodes autosave entries on an executor thread, as started by
 * OnlinePlaySync.loadHistoricalEntries, and reports the whole batch in one step. Each non-empty
 * payload becomes a RecordSummary from the record factory for the game type and is paired with its
 * entry index in a ROW_GAP. Meanwhile the highest revision and index seen are tracked, starting
 * from the base pair. At the end, one StartupHandler with the records, that pair and the complete
 * flag is posted through the owner's sink.
 */
package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.RecordTypes.RecordSummary;
import BoardGamesCore.GameTypes.GameType;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes autosave entries in the background and posts the results back through the owner's callbacks.
 */
final class AutosaveLoadTask implements Runnable
    {
    private final List<Protocol.Sync.AutosaveEntry> entries;
    private final boolean complete;
    private final GameType gameType;
    private final RecordFactory recordFactory;
    /**
     * Starting pair for the high-water mark; entries below it leave the pair unchanged.
     */
    private final long baseRevision;
    private final long baseIndex;

    final OnlinePlaySync owner;

    AutosaveLoadTask(final OnlinePlaySync manager,
                          final List<Protocol.Sync.AutosaveEntry> entries,
                          final boolean complete,
                          final GameType gameType,
                          final RecordFactory recordFactory,
                          final long baseRevision,
                          final long baseIndex)
        {
        this.owner = manager;
        this.entries = entries;
        this.complete = complete;
        this.gameType = gameType;
        this.recordFactory = recordFactory;
        this.baseRevision = baseRevision;
        this.baseIndex = baseIndex;
        }

    @Override
    public void run()
        {
        // Only the list's initial capacity; the list can end up shorter, because empty and
        // undecodable payloads add nothing.
        final int preceding = entries.size();
        final ArrayList<ROW_GAP> records = new ArrayList<>(preceding);

        long revision = baseRevision;
        long index = baseIndex;

        for (final Protocol.Sync.AutosaveEntry body : entries)
            {
            final long entryRevision = body.getRevision();
            final long entryIndex = body.getIndex();

            // Revision decides first and index only breaks ties, so a higher revision replaces the
            // index even when that index is smaller. Example: from (5, 2), the entries (5, 4), (6,
            // 1), (5, 9) leave (6, 1).
            if (entryRevision > revision)
                {
                revision = entryRevision;
                index = entryIndex;
                }
            else
                {
                if ((entryRevision == revision)
                        && (entryIndex > index))
                    {
                    index = entryIndex;
                    }
                }

            // The pair is updated before this check, so an entry with no payload still moves the
            // revision and index forward.
            final byte[] payload = body.getPayload();
            if ((payload == null) || (payload.length == 0))
                {
                continue;
                }

            final RecordSummary decoded =
                    recordFactory.create(gameType);
            final ByteBuf buffer = Unpooled.wrappedBuffer(payload);
            try
                {
                decoded.deserialize(buffer);
                records.add(new ROW_GAP(entryIndex, decoded));
                }
            catch (final Exception error)
                {
                // A failed entry is logged and dropped and the loop goes on; its revision and
                // index were already counted.
                owner.logger.error(
                        "Failed to deserialize historical game record for online-play autosave entry",
                        error);
                }
            }

        final StartupHandler processor = new StartupHandler(
                owner, records, revision, index, complete);
        owner.sink.post(processor);
        }
    }

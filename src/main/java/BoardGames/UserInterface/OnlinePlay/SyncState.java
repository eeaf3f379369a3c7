/*
 * Holds, for book positions, repertoire lines and SRS states, the newest accepted revision with
 * its key, plus the autosave revision and index and the autosave path. Each update method only
 * moves its pair forward: a higher revision wins, and an equal revision wins only with a later key
 * in String.compareTo order, or with a higher index for the autosave pair. The three keyed methods
 * report whether anything changed. Every field is volatile, so a single read sees the latest write
 * made by any thread.
 */
package BoardGames.UserInterface.OnlinePlay;

import java.nio.file.Path;

/**
 * Newest revision and key accepted for each synchronized collection, plus the autosave path.
 */
final class SyncState
    {
    volatile long autosaveRevision;
    volatile long autosaveIndex;
    volatile long positionRevision;
    /**
     * Keys start empty, so at revision 0 any non-empty key counts as newer.
     */
    volatile String positionName = "";
    volatile long linesRevision;
    volatile String linesName = "";
    volatile long srsRevision;
    volatile String srsName = "";
    volatile Path path;

    boolean updatePosition(final long revision,
                           final String key)
        {
        // Example: from (5, "m"), (6, "a") wins by revision and (5, "z") wins by key, while (5,
        // "a") and (4, "z") change nothing.
        if (revision > positionRevision)
            {
            positionRevision = revision;
            positionName = key;
            return true;
            }

        if ((revision == positionRevision)
                && (key.compareTo(positionName) > 0))
            {
            positionName = key;
            return true;
            }

        return false;
        }

    boolean updateLines(final long revision,
                        final String key)
        {
        if (revision > linesRevision)
            {
            linesRevision = revision;
            linesName = key;
            return true;
            }

        if ((revision == linesRevision)
                && (key.compareTo(linesName) > 0))
            {
            linesName = key;
            return true;
            }

        return false;
        }

    boolean updateSrs(final long revision,
                      final String key)
        {
        if (revision > srsRevision)
            {
            srsRevision = revision;
            srsName = key;
            return true;
            }

        if ((revision == srsRevision)
                && (key.compareTo(srsName) > 0))
            {
            srsName = key;
            return true;
            }

        return false;
        }

    /**
     * Unlike the keyed methods, this one returns nothing. Example: from (2, 7), (2, 8) advances
     * the pair, while (1, 99) and (2, 7) do not.
     */
    void updateAutosave(final long revision,
                        final long index)
        {
        final long previousRevision = autosaveRevision;
        final long previousIndex = autosaveIndex;
        if ((revision > previousRevision)
                || ((revision == previousRevision)
                && (index > previousIndex)))
            {
            autosaveRevision = revision;
            autosaveIndex = index;
            }
        }

    long getAutosaveRevision()
        {
        return autosaveRevision;
        }

    long getAutosaveIndex()
        {
        return autosaveIndex;
        }

    /**
     * The fields are read one at a time, so the snapshot leaves out the autosave pair and the
     * path.
     */
    WarningHolder snapshot()
        {
        return new WarningHolder(
                positionRevision, positionName, linesRevision,
                linesName, srsRevision, srsName);
        }
    }

package BoardGames.UserInterface.OnlinePlay;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.List;

/**
 * Display names of online players by user id, as the server's name updates deliver them. Each
 * update carries a revision; one older than the newest seen is refused, so a late reply cannot
 * bring back a name that was since changed.
 */
final class PlayerNames
{
    private final Int2ObjectOpenHashMap<String> names = new Int2ObjectOpenHashMap<>();
    private long revision = -1;

    /**
     * Takes {@code names.get(i)} as the name of user {@code indexes[i]}. Answers false, changing
     * nothing, when the revision is older than the newest one taken or the lists do not pair up.
     */
    synchronized boolean applyUpdate(final long updateRevision, final List<?> updateNames, final int[] indexes)
    {
        if (updateRevision < revision || updateNames == null || indexes == null
            || updateNames.size() != indexes.length)
            return false;
        revision = updateRevision;
        for (int i = 0; i < indexes.length; i++)
        {
            final Object name = updateNames.get(i);
            if (name == null)
                names.remove(indexes[i]);
            else
                names.put(indexes[i], name.toString());
        }
        return true;
    }

    /**
     * The server confirms that the names of these users are current as of the revision: later
     * updates older than it are then refused, and the names stay as they are.
     */
    synchronized void acknowledge(final long updateRevision, final int[] indexes)
    {
        if (updateRevision > revision && indexes != null)
            revision = updateRevision;
    }

    /** Keeps the name the server gave when asked about a user that no update has named yet. */
    synchronized void remember(final int userId, final String name)
    {
        names.putIfAbsent(userId, name);
    }

    /** The name of the user, or null when none has been received. */
    synchronized String nameOf(final int userId)
    {
        return names.get(userId);
    }
}

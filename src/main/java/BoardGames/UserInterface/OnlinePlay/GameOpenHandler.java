package BoardGames.UserInterface.OnlinePlay;

import java.util.List;

/**
 * One merged server response: the writes to the local book (each a Runnable), which collection
 * they belong to, and the highest revision and key they carry.
 */
final class GameOpenHandler
{
    final List<? extends Runnable> mutations;
    final int kind;
    final long revision;
    final String name;

    GameOpenHandler(final List<? extends Runnable> mutations, final int kind, final long revision, final String name)
    {
        this.mutations = mutations;
        this.kind = kind;
        this.revision = revision;
        this.name = name;
    }

    /** Applies the writes in order. */
    void applyWrites()
    {
        for (final Runnable write : mutations)
            write.run();
    }
}

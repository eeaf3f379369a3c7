/*
 * Runnable that passes its revision and indexes to the owner's playerNames.acknowledge each time
 * it runs.
 */
package BoardGames.UserInterface.OnlinePlay;

final class SrsIndexUpdateTask implements Runnable
    {
    private final long revision;
    /**
     * The array is kept as given, so the caller's later changes are seen at run time.
     */
    private final int[] indexes;

    final OnlinePlayManager owner;

    SrsIndexUpdateTask(final OnlinePlayManager manager,
                            final long revision,
                            final int[] indexes)
        {
        this.owner = manager;
        this.revision = revision;
        this.indexes = indexes;
        }

    @Override
    public void run()
        {
        owner.playerNames.acknowledge(
                revision, indexes);
        }
    }

package BoardGames.UserInterface.OnlinePlay;

/**
 * Applies one queued batch's writes to the local books on the executor, then, on the sink's
 * thread, advances the sync state for it and hands the next batch over.
 */
final class OpeningRunner implements Runnable
{
    private final OnlinePlaySync owner;
    private final GameOpenHandler batch;

    OpeningRunner(final OnlinePlaySync owner, final GameOpenHandler batch)
    {
        this.owner = owner;
        this.batch = batch;
    }

    @Override
    public void run()
    {
        try
        {
            if (owner.running.get())
                batch.applyWrites();
        }
        catch (final RuntimeException failure)
        {
            if (owner.logger != null)
                owner.logger.error("Online library could not apply a book update", failure);
        }
        finally
        {
            owner.sink.post(this::finish);
        }
    }

    private void finish()
    {
        owner.scheduled = false;
        owner.applyBatch(batch);
        owner.drainQueue();
    }
}

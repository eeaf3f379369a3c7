/*
 * Runnable that calls notifyRecordListeners on its RecordEventHub each time it runs.
 */
package BoardGames.UserInterface.OnlinePlay;

final class ShutdownTask implements Runnable
    {
    private final RecordEventHub target;

    ShutdownTask(final RecordEventHub manager)
        {
        this.target = manager;
        }

    @Override
    public void run()
        {
        target.notifyRecordListeners();
        }
    }

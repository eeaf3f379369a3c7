package BoardGames.UserInterface.Dialogs;

/**
 * A runnable that does nothing.
 */
final class EmptyRunnable implements Runnable
{
    /**
     * Does nothing; for callers that need a Runnable but have no action.
     */
    @Override
    public void run()
    {
    }
}

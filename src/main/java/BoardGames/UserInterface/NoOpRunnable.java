package BoardGames.UserInterface;

/// Empty task that marks the end of a [UiEventQueue] drain.
final class NoOpRunnable implements Runnable
{
    /**
     * Does nothing. UiEventQueue recognizes its shared instance by identity, so another instance
     * just runs as a task.
     */
    @Override
    public void run()
    {
    }
}

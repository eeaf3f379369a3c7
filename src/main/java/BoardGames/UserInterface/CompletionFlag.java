package BoardGames.UserInterface;

/// A flag that is set when it runs. [DialogPresenter] hands it to the
/// folder dialog and treats a run as a cancel.
final class CompletionFlag implements Runnable
{
    /**
     * Volatile because the dialog sets it on another thread and the waiting caller reads it.
     */
    private volatile boolean ran;

    @Override
    public void run()
    {
        ran = true;
    }

    /// Whether the flag has run.
    final boolean hasRun()
    {
        return ran;
    }
}

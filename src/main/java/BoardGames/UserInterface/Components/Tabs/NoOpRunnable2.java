package BoardGames.UserInterface.Components.Tabs;

/// A runnable that does nothing.
final class NoOpRunnable2 implements Runnable
{
    /**
     * Private, so INSTANCE is the only instance.
     */
    private NoOpRunnable2() {}
    /// The shared instance.
    final static NoOpRunnable2 INSTANCE = new NoOpRunnable2();

    /// Does nothing.
    @Override
    public void run() {}
}

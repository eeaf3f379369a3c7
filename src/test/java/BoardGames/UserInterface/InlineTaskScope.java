package BoardGames.UserInterface;

/** The tests' task scope: the test's own thread is the event thread, and every task runs at once. */
public final class InlineTaskScope implements TaskScope {
    public static final TaskScope INLINE = new InlineTaskScope();

    private InlineTaskScope() {
    }

    @Override public boolean isEventThread() { return true; }
    @Override public void post(Runnable task) { task.run(); }
    @Override public void execute(Runnable task) { task.run(); }
    @Override public void close() { }
    @Override public void reportFailure(Throwable failure) { throw new AssertionError(failure); }
}

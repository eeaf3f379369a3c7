/*
 * Binds an index at construction, so each later run calls the application's process with that same
 * value.
 */
package BoardGames.UserInterface;

/**
 * Runs {@link BoardGameApplication#process(int)} with a fixed index.
 */
final class IndexedTask implements Runnable {
    final BoardGameApplication application;
    private final int index;

    IndexedTask(BoardGameApplication application, int index) {
        this.application = application;
        this.index = index;
    }

    @Override
    public void run() {
        application.process(index);
    }
}

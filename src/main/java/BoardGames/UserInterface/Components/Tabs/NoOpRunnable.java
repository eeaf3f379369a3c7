/*
 * A Runnable whose run method does nothing when called.
 */
package BoardGames.UserInterface.Components.Tabs;

final class NoOpRunnable implements Runnable {
    @Override
    public void run() {
        // intentionally empty
    }
}

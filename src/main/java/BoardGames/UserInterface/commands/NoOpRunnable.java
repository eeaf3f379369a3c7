/*
 * A Runnable whose run method returns at once and has no effect.
 */
package BoardGames.UserInterface.commands;

/** Do-nothing callback. */
final class NoOpRunnable implements Runnable {
    @Override
    public void run() {

    }
}

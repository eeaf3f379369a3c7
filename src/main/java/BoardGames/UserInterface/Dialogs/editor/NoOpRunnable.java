/*
 * A Runnable whose run does nothing.
 */
package BoardGames.UserInterface.Dialogs.editor;

final class NoOpRunnable implements Runnable {
  @Override
  public void run() {
  }
}

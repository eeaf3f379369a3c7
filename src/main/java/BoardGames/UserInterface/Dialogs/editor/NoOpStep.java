/*
 * A Step whose perform does nothing.
 */
package BoardGames.UserInterface.Dialogs.editor;

final class NoOpStep implements Step {
  @Override
  public void perform() {
  }
}

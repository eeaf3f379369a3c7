/*
 * Hands out Actions.NO_OP on each call instead of creating a runnable.
 */
package BoardGames.UserInterface.Dialogs.editor;

final class NoOpRunnableSupplier implements RunnableSupplier {
  @Override
  public Runnable createRunnable() {
    return Actions.NO_OP;
  }
}

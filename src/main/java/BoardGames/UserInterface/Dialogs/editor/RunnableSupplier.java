/*
 * Factory for a Runnable; NoOpRunnableSupplier returns Actions.NO_OP.
 */
package BoardGames.UserInterface.Dialogs.editor;

interface RunnableSupplier {
  Runnable createRunnable();
}

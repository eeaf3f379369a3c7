/*
 * Receives the yes or no answer to a confirmation question.
 */
package BoardGames.UserInterface.analysis;

public interface ConfirmationCallback {
  void onConfirm(boolean confirmed);
}

/*
 * One action with no input or result; NoOpStep does nothing.
 */
package BoardGames.UserInterface.Dialogs.editor;

interface Step {
  void perform();
}

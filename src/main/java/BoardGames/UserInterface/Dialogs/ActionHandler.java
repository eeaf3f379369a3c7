/*
 * Callback with a single no-argument action that a caller runs when needed.
 */
package BoardGames.UserInterface.Dialogs;

public interface ActionHandler {
   void perform();
}

/*
 * A BooleanCallback whose onChanged ignores the value it receives.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.Dialogs.editor.BooleanCallback;

final class EmptyCallback implements BooleanCallback
{
  @Override
  public void onChanged(boolean value)
  {
  }
}

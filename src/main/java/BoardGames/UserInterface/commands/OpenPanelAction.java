/*
 * Command that shows the board shell's panel and then gives the board keyboard focus.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGames.UserInterface.repertoire.BoardShell;

public class OpenPanelAction extends BaseCommand
{
  public OpenPanelAction(BoardGameApplication app)
  {
    super(app);
  }

  @Override
  protected boolean execute(boolean readResponses)
  {
    BoardShell shell = application.getShell();
    // With no shell yet, nothing is shown and execute reports false.
    if (shell == null) return false;
    shell.showPanel();
    // Windows > Board: the board takes the keyboard focus.
    application.focusBoard();
    return true;
  }
}

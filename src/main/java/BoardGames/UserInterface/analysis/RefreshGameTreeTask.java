/*
 * Refreshes the window command of the application's menu commands, and does nothing while the
 * menus field is null.
 */
package BoardGames.UserInterface.analysis;

import ApplicationFramework.UserInterface.ApplicationTask;
import BoardGames.UserInterface.BoardGameApplication;

import BoardGames.UserInterface.commands.MenuCommands;

class RefreshGameTreeTask extends ApplicationTask<BoardGameApplication>
{

  public RefreshGameTreeTask(BoardGameApplication application)
  {
    super(application);
  }

  @Override
  public void run()
  {
    MenuCommands menus = application.menus;
    if (menus != null)
      menus.windowCommand.refresh();
  }

}

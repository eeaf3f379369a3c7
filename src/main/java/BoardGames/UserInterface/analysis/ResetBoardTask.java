/*
 * Resets the board view reached through the application's shell whenever the task runs.
 */
package BoardGames.UserInterface.analysis;

import ApplicationFramework.UserInterface.ApplicationTask;
import BoardGames.UserInterface.BoardGameApplication;

class ResetBoardTask extends ApplicationTask<BoardGameApplication> {

  public ResetBoardTask(BoardGameApplication application) {
    super(application);
  }

  @Override
  public void run() {
    application.getShell().getBoardView().reset();
  }
}

package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;

/**
 * Opens the game search over the main window, searching the online lobby.
 */
final class FindGameLauncher implements Runnable
{
  private final BoardGameApplication application;

  FindGameLauncher(final BoardGameApplication application)
  {
    this.application = application;
  }

  @Override
  public void run()
  {
    FindGameDialog.open(application, application.mainWindow(), new LobbySearch(application));
  }
}

/*
 * In play mode only, tells the user whether they lost or won by comparing the given side with the
 * session's human side. It then opens an EngineFailureHandler dialog that carries the
 * organize-mode label.
 */
package BoardGames.UserInterface.analysis;

import ApplicationFramework.UserInterface.ApplicationTask;
import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;

import BoardGames.UserInterface.commands.EngineFailureHandler;

/**
 * Shows the result of a finished game while playing.
 */

public class GameOverNotifier extends ApplicationTask<BoardGameApplication>
{

  BoardGamesCore.GameRecord.Position.Side position;

  public GameOverNotifier(BoardGameApplication application, BoardGamesCore.GameRecord.Position.Side position)
  {
    super(application);
    this.position = position;
  }

  @Override
  public void run()
  {
    BoardGameSettings settings = application.settings;
    BoardGameLocalization localization = application.localization;
    // Outside PLAY mode nothing is shown, neither the message nor the dialog.
    if (settings.MODE.getValue() != BoardGamesCore.PlayMode.PLAY)
      return;
    // The given side is treated as the losing one, so a match with the human side reports a loss;
    // any other value, null included, reports a win.
    if (position == application.session.humanSide())
    {
      String lost = localization.YOU_LOST.text();
      application.showMessage(lost);
    }
    else
    {
      String won = localization.YOU_WON.text();
      application.showMessage(won);
    }
    String organize = localization.MODE_ORGANIZE.text();
    application.getDesktop().showDialog(new EngineFailureHandler(application, organize));
  }

}

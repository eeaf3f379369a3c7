/*
 * Handles the answer to the save question asked before the open games are replaced. complete acts
 * only on its first call, because finished is set before anything else is checked, so a false
 * first answer also uses up the callback. Only a true answer while the application is not busy
 * hands an InstallTask to the loader's whenCurrent. onSaveAnswered does nothing while busy; with
 * false it shows a warning, and with true it installs the primary games and then the secondary
 * games into the session before running the new-game command.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.commands.BoardActions;
import BoardGames.UserInterface.commands.AnalysisAction;
import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.analysis.GameLoader;
import BoardGames.UserInterface.analysis.SaveConfirmationSink;
import BoardGames.UserInterface.analysis.WarningDialogs;

import BoardGamesCore.Games.Sessions.GameSession;

/**
 * Receives the answer to the save question asked before the open games are replaced, and then installs the games.
 */
final class OpenGamesSaveCallback implements SaveConfirmationSink {

  private final BoardGameApplication application;
  private final ComponentRenderer     openGames;
  private final GameLoader confirmer;

  private boolean finished;

  OpenGamesSaveCallback (BoardGameApplication app, ComponentRenderer openGames, GameLoader confirmer) {
    this.application = app;
    this.openGames   = openGames;
    this.confirmer       = confirmer;
  }

  @Override
  public void complete (boolean save) {
    if (finished) {
      return;
    }
    finished = true;

    if (save && !application.isBusy()) {
      InstallTask installTask = new InstallTask(this);
      confirmer.whenCurrent(installTask);
    }
  }

  /**
   * Installs the games unless the application is busy. With {@code false}, only warns that the games were not
   * installed.
   */
  final void onSaveAnswered (boolean save) {
    if (application.isBusy()) {
      return;
    }

    if (!save) {
      final String heading = heading();
      final String message = application.localization.WARNING_SAVE_QUESTION_OVERTAKEN.text();
      WarningDialogs.showWarning( application
              , "Player Detail's games were not installed because the open games changed during the save question"
              , heading
              , message);
      return;
    }

    final GameSession session = application.session;
    session.install(openGames.primaryGames());
    session.install(openGames.secondaryGames());
    final AnalysisAction newGame = application.commands.newGameCommand;
    BoardActions.runCommand(application, newGame);
  }

  @Override
  public String heading () {
    return application.localization.LOAD_GAME.text();
  }
}

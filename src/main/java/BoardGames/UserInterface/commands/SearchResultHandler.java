/*
 * Acts on the search dialog's outcome, on its first call only. It completes the command if the
 * worker was started and cancels the loader on cancel. An EmptyResult gets a failure notice. A
 * SearchOutcome is either warned of as stale, reported as zero games, or put into a new game tree.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.Dialogs.OutcomeCallback;
import BoardGames.UserInterface.Dialogs.editor.KeyFactory;
import BoardGames.UserInterface.analysis.GameLoader;
import BoardGames.UserInterface.analysis.WarningDialogs;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.model.GameTree;

final class SearchResultHandler implements OutcomeCallback
{
  /**
   * Stays null until SearchLoaderFactory builds the worker.
   */
  GameLoader handle;

  boolean finished;
  private boolean started;

  final SearchAction owner;

  SearchResultHandler(SearchAction owner)
  {
    this.owner = owner;
  }

  @Override
  public void onOutcome(Object result, boolean cancelled)
  {
    try
    {
      if (started) return;
      started = true;
      // Completion comes before the cancel and result checks, so a cancelled search still
      // completes the command when finished is true.
      if (finished) owner.application.menu.completeCommand(owner);
      if (cancelled)
      {
        if (handle != null) handle.cancel();
        return;
      }
      if (result instanceof EmptyResult)
      {
        String title = owner.searchLabel();
        String message = owner.failureMessage();
        WarningDialogs.showNotice(owner.application, title, message);
        return;
      }
      if (result instanceof SearchOutcome outcome)
      {
        showResults(outcome.record(), outcome.matched());
      }
    }
    catch (RuntimeException e)
    {
      BoardActions.reportCommandFailure(owner.application, owner, e);
    }
  }

  private void showResults(GameRecord record, boolean matched)
  {
    // A result is stale if it did not match, no loader was recorded, or the loader's isUnchanged
    // returns false.
    if (!matched || handle == null || !handle.isUnchanged())
    {
      String title = owner.searchLabel();
      String message = owner.application.localization.WARNING_SEARCH_OVERTAKEN.text();
      WarningDialogs.showWarning(owner.application, SearchAction.STALE_RESULT_MESSAGE, title, message);
      return;
    }
    if (record.gameCount() == 0)
    {
      String message = owner.application.localization.SEARCH_RETURNED_0_GAMES.text();
      owner.application.showInfo(message);
      return;
    }
    GameTree tree = new GameTree(record, owner.application.settings);
    // Only the game at index 1 is attached to the new tree before it replaces the session's tree.
    tree.attachLine(record.gameAt(1), "main", 0);
    owner.application.session.setTree(tree);
    EmptyCallback callback = new EmptyCallback();
    KeyFactory.confirm(owner.application, true, callback);
  }
}

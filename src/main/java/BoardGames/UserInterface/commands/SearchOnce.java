/*
 * Autosave confirmation sink for the search command: the first complete call opens the criteria
 * dialog when proceeding, and a runtime failure is reported under the search label.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.analysis.SaveConfirmationSink;

final class SearchOnce implements SaveConfirmationSink
{
  private boolean completed;
  final SearchAction owner;

  SearchOnce(SearchAction owner)
  {
    this.owner = owner;
  }

  @Override
  public void complete(boolean proceed)
  {
    if (completed) return;
    completed = true;
    try
    {
      if (proceed) owner.startSearch();
    }
    catch (RuntimeException e)
    {
      String title = heading();
      BoardActions.reportMessageFailure(owner.application, title, e);
    }
  }

  @Override
  public String heading()
  {
    return owner.searchLabel();
  }
}

/*
 * Receives the criteria from the search dialog and starts a search for any non-null value; null
 * does nothing, and a runtime failure is reported against the search command.
 */
package BoardGames.UserInterface.commands;

import BoardGamesCore.GameRecord.FilterField;

import java.util.function.Consumer;

final class SearchConsumer implements Consumer<FilterField>
{
  final SearchAction owner;

  SearchConsumer(SearchAction owner)
  {
    this.owner = owner;
  }

  public void handleResult(FilterField request)
  {
    try
    {
      if (request != null) owner.runSearch(request);
    }
    catch (RuntimeException e)
    {
      BoardActions.reportCommandFailure(owner.application, owner, e);
    }
  }

  @Override
  public void accept(FilterField t)
  {
    handleResult(t);
  }
}

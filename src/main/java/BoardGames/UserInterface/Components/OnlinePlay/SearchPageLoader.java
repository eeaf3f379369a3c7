package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.Consumer;

/**
 * The answer of the game search: the chosen table's id goes to the search, which takes it into
 * focus. A search closed without a choice does nothing.
 */
final class SearchPageLoader implements Consumer<Long>
{
  private final OnlineSearchListener search;

  SearchPageLoader(final OnlineSearchListener search)
  {
    this.search = search;
  }

  @Override
  public void accept(final Long tableId)
  {
    if (tableId != null)
      search.select(tableId.longValue());
  }
}

/*
 * Callbacks used by a paged online search: fetch filtered result pages by offset and limit,
 * describe a label, and select a seek.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.Consumer;

import lobby.search.results.SearchPage;

interface OnlineSearchListener
{
  boolean fetchPage(
    final FilterSelection filter,
    final int offset,
    final int limit,
    final Consumer<SearchPage> loaded);

  String describeLabel(final int proposedLabel);

  void select(final long selectedSeek);
}

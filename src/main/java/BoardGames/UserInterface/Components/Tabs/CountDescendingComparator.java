/*
 * Passes the arguments to Integer.compare in swapped order. Counts 5 and 2 compare as compare(2,
 * 5), which is negative, so 5 comes first. No subtraction is done, so extreme counts cannot
 * overflow.
 */
package BoardGames.UserInterface.Components.Tabs;

import java.util.Comparator;

import platform.model.CountedEntry;

// Orders entries by count, highest first.
final class CountDescendingComparator implements Comparator<CountedEntry>
{
  public int compareDescending(final CountedEntry first, final CountedEntry second)
  {
    return Integer.compare(second.getCount(), first.getCount());
  }

  @Override
  public int compare(final CountedEntry first, final CountedEntry second)
  {
    return compareDescending(first, second);
  }
}

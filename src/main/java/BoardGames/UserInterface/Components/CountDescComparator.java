/*
 * Orders opening summaries by game count, highest first, by passing the right summary's count to
 * Integer.compare before the left's.
 */
package BoardGames.UserInterface.Components;

import java.util.Comparator;

class CountDescComparator implements Comparator<OpeningSummary> {

    @Override
    public int compare(OpeningSummary left, OpeningSummary right) {
        return Integer.compare(right.getGameCount(), left.getGameCount());
    }
}

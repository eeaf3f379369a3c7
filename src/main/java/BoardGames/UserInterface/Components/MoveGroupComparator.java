/*
 * Orders MoveGroup objects by count, highest first; equal counts compare as equal, with no
 * tie-break.
 */
package BoardGames.UserInterface.Components;

import java.util.Comparator;

class MoveGroupComparator implements Comparator<MoveGroup> {
    @Override
    public int compare(MoveGroup a, MoveGroup b) {
        return Integer.compare(b.count, a.count); // descending: most popular first
    }
}

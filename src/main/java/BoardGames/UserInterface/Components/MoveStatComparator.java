/*
 * Orders MoveStat objects by game count, highest first; equal counts compare as equal.
 */
package BoardGames.UserInterface.Components;

import java.util.Comparator;

class MoveStatComparator implements Comparator<MoveStat> {
    @Override
    public int compare(MoveStat a, MoveStat b) {
        return Integer.compare(b.getGameCount(), a.getGameCount());
    }
}

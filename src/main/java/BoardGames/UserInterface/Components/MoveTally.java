package BoardGames.UserInterface.Components;

import java.util.ArrayList;

/**
 * Mutable accumulator for one tree group, keyed by {@code moveName}.  Collected
 * during the entry-classification pass and then converted to a
 * {@link MoveStat} for the panel.
 */
final class MoveTally {
    final String moveName;
    final String description;
    /**
     * Ids in visiting order, duplicates kept; later copied into the MoveStat sample ids.
     */
    final ArrayList<Integer> gameIds = new ArrayList<>();
    int count;
    int wins, draws, losses;
    long lastDate;  // 0 if no entry has been seen yet

    MoveTally(String moveName, String description) {
        this.moveName    = moveName;
        this.description = description;
    }
}

package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/**
 * What the ratings panel opens on: the offered categories, the selected category and the board
 * shown for it.
 */
public record LeaderboardOpening(List<LeaderboardEntry> entries, int categoryIndex, LeaderboardState view) {

    public LeaderboardOpening {
        entries = List.copyOf(entries);
    }

    public LeaderboardEntry entryAt(int index) {
        return entries.get(index);
    }

    /** The position in {@link #entries()} of the selected category, 0 when it is not offered. */
    public int defaultCategoryIndex() {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).categoryIndex() == categoryIndex) {
                return i;
            }
        }
        return 0;
    }

    public int getCategory() {
        return categoryIndex;
    }

    public LeaderboardState getBoard() {
        return view;
    }
}

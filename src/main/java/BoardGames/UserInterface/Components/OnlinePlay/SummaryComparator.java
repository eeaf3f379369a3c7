package BoardGames.UserInterface.Components.OnlinePlay;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import protocol.model.GameRecord2;

import java.util.Comparator;

/**
 * Orders event tables for the cap: running before registering before the rest, then tables where
 * a selected player sits, then higher table ids first.
 */
final class SummaryComparator implements Comparator<GameRecord2> {
    private final IntOpenHashSet selectedIds;

    SummaryComparator(IntOpenHashSet selectedIds) {
        this.selectedIds = selectedIds;
    }

    @Override
    public int compare(GameRecord2 left, GameRecord2 right) {
        int byStatus = Integer.compare(OnlinePlayEvents.statusRank(left), OnlinePlayEvents.statusRank(right));
        if (byStatus != 0) {
            return byStatus;
        }
        boolean leftSelected = isSelected(left);
        if (leftSelected != isSelected(right)) {
            return leftSelected ? -1 : 1;
        }
        return Long.compare(right.getTableId(), left.getTableId());
    }

    private boolean isSelected(GameRecord2 summary) {
        return selectedIds.contains(summary.firstPlayerId()) || selectedIds.contains(summary.secondPlayerId());
    }
}

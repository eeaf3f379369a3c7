package BoardGames.UserInterface.Components.OnlinePlay;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import online.protocol.GameRecord2;

import java.util.Comparator;

/** Orders lobby tables as TableListings.compareTables does: waiting first, then tables of friends. */
final class FriendFirstComparator implements Comparator<GameRecord2> {
    private final IntOpenHashSet friendUserIds;

    FriendFirstComparator(IntOpenHashSet friendUserIds) {
        this.friendUserIds = friendUserIds;
    }

    @Override
    public int compare(GameRecord2 a, GameRecord2 b) {
        return TableListings.compareTables(a, b, friendUserIds);
    }
}

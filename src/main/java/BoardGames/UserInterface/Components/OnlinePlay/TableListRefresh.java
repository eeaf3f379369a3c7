package BoardGames.UserInterface.Components.OnlinePlay;

import OnlinePlay.Protocol.SeatRecord;

import java.util.List;

/** Reconciles the open tournament windows with a new list of tournaments. */
final class TableListRefresh implements Runnable {
    private final OnlineTableRegistry registry;
    private final List<? extends SeatRecord> tables;

    TableListRefresh(OnlineTableRegistry registry, List<? extends SeatRecord> tables) {
        this.registry = registry;
        this.tables = tables;
    }

    @Override
    public void run() {
        registry.syncTables(List.copyOf(tables));
    }
}

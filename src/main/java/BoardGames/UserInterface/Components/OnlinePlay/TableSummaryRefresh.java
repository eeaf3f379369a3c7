package BoardGames.UserInterface.Components.OnlinePlay;

import OnlinePlay.Protocol.SeatRecord;

/**
 * Applies one tournament summary: a full summary opens the tournament's window over the
 * application's window, or updates the one already open.
 */
final class TableSummaryRefresh implements Runnable {
    private final OnlineTableRegistry registry;
    private final SeatRecord summary;

    TableSummaryRefresh(OnlineTableRegistry registry, SeatRecord summary) {
        this.registry = registry;
        this.summary = summary;
    }

    @Override
    public void run() {
        TournamentWindow open = registry.tableFor(summary.getTableId());
        if (open != null) {
            open.setSummary(summary);
            return;
        }
        // A window shows a tournament's details, which only a full summary carries.
        if (summary instanceof protocol.online.SeatRecord) {
            // The server answers a registration, withdrawal or start with the new summary.
            registry.connection().followSummaries(registry::refreshSummary);
            registry.showTableWindow(registry.application.mainWindow(), summary);
        }
    }
}

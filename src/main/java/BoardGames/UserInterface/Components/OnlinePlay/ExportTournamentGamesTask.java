/*
 * Holds the inputs of one tournament export and, when called, passes them all to the events
 * object's createTournamentExport, returning whatever it builds.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;
import java.util.concurrent.Callable;

/** Builds the export of a downloaded tournament's games, off the event thread. */
final class ExportTournamentGamesTask implements Callable<TournamentExport> {
    private final OnlinePlayEvents events;
    private final String displayName;
    private final long[] tableIds;
    private final byte[][] gameRecords;
    private final List<GameEntry> games;

    /**
     * The arrays and list are kept as given, not copied, so changes the caller makes to them
     * before call runs reach the export.
     */
    ExportTournamentGamesTask(OnlinePlayEvents events, String displayName, long[] tableIds, byte[][] gameRecords,
            List<GameEntry> games) {
        this.events = events;
        this.displayName = displayName;
        this.tableIds = tableIds;
        this.gameRecords = gameRecords;
        this.games = games;
    }

    @Override
    public TournamentExport call() {
        return events.createTournamentExport(displayName, tableIds, gameRecords, games);
    }
}

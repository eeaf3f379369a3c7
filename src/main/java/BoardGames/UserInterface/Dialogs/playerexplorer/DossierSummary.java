package BoardGames.UserInterface.Dialogs.playerexplorer;

/**
 * The summary aspect of a dossier: games, wins, draws and losses, the games with white and with
 * black, whether a date range is known and its first and last day (epoch days, 0 without), the
 * number of distinct openings, and the games scanned and matched for the game lists.
 */
public record DossierSummary(
        int games,
        int wins,
        int draws,
        int losses,
        int whiteGames,
        int blackGames,
        boolean hasDate,
        long firstDay,
        long lastDay,
        int distinctOpenings,
        int scannedGames,
        int matchedGames) {

    private static final DossierSummary EMPTY = new DossierSummary(0, 0, 0, 0, 0, 0, false, 0L, 0L, 0, 0, 0);

    /** The summary of no games. */
    public static DossierSummary empty() {
        return EMPTY;
    }
}

package BoardGames.UserInterface.Dialogs.playerexplorer;

/**
 * One entry of a player's rating history: the game type it counts for, the period (year * 100 +
 * month), the rating and the games played in it.
 */
public record HistoryRow(int gameType, int period, int rating, int games) {

    /** The period, year * 100 + month, under the name the legend picker reads it by. */
    public int yearMonth() {
        return period;
    }
}

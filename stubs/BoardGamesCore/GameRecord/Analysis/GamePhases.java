// Stand-in for the game core's GamePhases: where the opening and the middlegame of a game end
package BoardGamesCore.GameRecord.Analysis;

public final class GamePhases {
    private GamePhases() {
    }

    /** First ply after the opening: a fifth of the game, at least 10 plies and at most 24. */
    public static int openingEnd(int plies) {
        return Math.clamp(plies / 5, 10, 24);
    }

    /** First ply of the ending: three quarters into the game, and never before the opening ends. */
    public static int middlegameEnd(int plies) {
        return Math.max(openingEnd(plies), plies * 3 / 4);
    }
}

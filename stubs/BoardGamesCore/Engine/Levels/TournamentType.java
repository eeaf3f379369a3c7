// Stand-in for the game core's engine TournamentType: levels that play on tournament clocks
package BoardGamesCore.Engine.Levels;

/** The computer manages its own clock: a starting time for the game and an increment a move. */
public enum TournamentType implements TimedLevel {
    CLASSICAL(90 * 60_000L, 30_000), RAPID(15 * 60_000L, 10_000), BLITZ(3 * 60_000L, 2_000);

    public final long startMillis;
    public final long incrementMillis;

    TournamentType(long startMillis, long incrementMillis) {
        this.startMillis = startMillis;
        this.incrementMillis = incrementMillis;
    }
}

// Stand-in for the game core's engine TimeControl: levels given as the time the computer takes a move
package BoardGamesCore.Engine.Levels;

public enum TimeControl implements LevelType {
    TIMED_1S(1_000), TIMED_5S(5_000), TIMED_15S(15_000), TIMED_30S(30_000), TIMED_1M(60_000),
    TIMED_3M(180_000), TIMED_5M(300_000), TIMED_15M(900_000), TIMED_30M(1_800_000);

    public final long moveMillis;

    TimeControl(long moveMillis) {
        this.moveMillis = moveMillis;
    }
}

// Stand-in for the game core's engine Strength: levels named by how well the computer plays
package BoardGamesCore.Engine.Levels;

/** Each strength gives the engine a fixed time to think a move. */
public enum Strength implements LevelType, BoardGamesCore.Engine.Level.Strength {
    BEGINNER(50), INTERMEDIATE(200), PRO(1000), MASTER(3000), GRAND_MASTER(8000);

    public final long moveMillis;

    Strength(long moveMillis) {
        this.moveMillis = moveMillis;
    }
}

// Stand-in for the game core's BoardGameType: a game type as the board and its pieces see it
package BoardGamesCore.GameTypes;

public abstract class BoardGameType<P, M, D, N, R, S, F> {
    /** The definition of the game as played here (its variation of the board and pieces). */
    public abstract GameDefinition<?, ?, ?> getVariation();
}

// Stand-in for the game core's GameStartListener: knows which games a starting game still uses
package BoardGamesCore.session.control;

public interface GameStartListener {
    /** Whether the game that the summary stands for is in use and must be kept. */
    boolean isInUse(Object summary);
}

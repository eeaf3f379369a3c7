// Stand-in for the game core's SearchOptions: which moves of a game an analysis looks at, and how far
package BoardGamesCore.Engine.options;

/** A flag for each ply of the game (true: analyse it) and whether the whole game or a deep search is asked for. */
public class SearchOptions {
    private final boolean[] plies;
    private final boolean thorough;

    public SearchOptions(boolean[] plies, boolean thorough) {
        this.plies = plies == null ? new boolean[0] : plies.clone();
        this.thorough = thorough;
    }

    /** Whether the ply (from 0) is to be analysed. */
    public boolean isSelected(int ply) {
        return ply >= 0 && ply < plies.length && plies[ply];
    }

    public boolean isThorough() {
        return thorough;
    }
}

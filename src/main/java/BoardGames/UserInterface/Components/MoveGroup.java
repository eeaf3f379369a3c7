package BoardGames.UserInterface.Components;

import java.util.ArrayList;

/** Mutable accumulator for one unique next-move group. */
final class MoveGroup {
    final String name;
    final ArrayList<SampleGame> games = new ArrayList<>();
    /**
     * Counts every grouped game; wins plus draws plus losses may be smaller.
     */
    int count;
    int wins, draws, losses;

    MoveGroup(String name) {
        this.name = name;
    }
}

package BoardGames.UserInterface.Components;

import java.util.ArrayList;

/** Mutable accumulator for one unique next-move group. */
public final class MoveGroup {
    final String name;
    final ArrayList<SampleGame> games = new ArrayList<>();
    /**
     * Counts every grouped game; wins plus draws plus losses may be smaller.
     */
    int count;
    int wins, draws, losses;

    /** The player's games in the group, as the opening database lists them. */
    final ArrayList<OpeningHit> hits = new ArrayList<>();

    MoveGroup(String name) {
        this.name = name;
    }

    public String label() {
        return name;
    }

    public java.util.List<OpeningHit> entries() {
        return java.util.List.copyOf(hits);
    }

    public int gameCount() {
        return count;
    }

    public int winCount() {
        return wins;
    }

    public int drawCount() {
        return draws;
    }
}

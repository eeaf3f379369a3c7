// Stand-in for the game core's Branch: one line of moves inside an analysis variation
package BoardGamesCore.GameRecord.variations;

import BoardGamesCore.GameRecord.Move.Move;

import java.util.ArrayList;
import java.util.List;

public class Branch {
    private final String name;
    private final List<Move> moves = new ArrayList<>();

    public Branch(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    public void addMove(Move move) {
        moves.add(move);
    }

    public List<Move> moves() {
        return moves;
    }

    public Branch emptyCopy() {
        return new Branch(name);
    }

    public Branch copy() {
        Branch copy = emptyCopy();
        for (Move move : moves) {
            copy.addMove(move.copy());
        }
        return copy;
    }
}

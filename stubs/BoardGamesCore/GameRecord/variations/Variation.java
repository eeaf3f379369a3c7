// Stand-in for the game core's Variation: the branches an analysis offers at one move
package BoardGamesCore.GameRecord.variations;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Variation implements Iterable<Branch> {
    private final int ply;
    private final List<Branch> branches = new ArrayList<>();

    public Variation(int ply) {
        this.ply = ply;
    }

    public int ply() {
        return ply;
    }

    public void addBranch(Branch branch) {
        branches.add(branch);
    }

    public Variation emptyCopy() {
        return new Variation(ply);
    }

    public Variation copy() {
        Variation copy = emptyCopy();
        for (Branch branch : branches) {
            copy.addBranch(branch.copy());
        }
        return copy;
    }

    @Override
    public Iterator<Branch> iterator() {
        return branches.iterator();
    }
}

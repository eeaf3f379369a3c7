// Stand-in for the game core's GameTree: the lines of games shown as one tree (as after a search)
package BoardGamesCore.model;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.Settings.BoardGameSettings;

import java.util.ArrayList;
import java.util.List;

public class GameTree {
    /** A line of a game attached to the tree, from a ply on. */
    public record Branch(GameEntry game, String line, int fromPly) {
    }

    private final GameRecord record;
    private final BoardGameSettings settings;
    private final List<Branch> branches = new ArrayList<>();
    private boolean modified;

    public GameTree(GameRecord record, BoardGameSettings settings) {
        this.record = record;
        this.settings = settings;
    }

    public GameRecord record() {
        return record;
    }

    public List<Branch> branches() {
        return branches;
    }

    /** Attaches a game's line from the given ply on. */
    public void attachLine(GameEntry game, String line, int fromPly) {
        if (!game.hasVariant(line)) {
            throw new IllegalArgumentException("No line " + line);
        }
        branches.add(new Branch(game, line, fromPly));
        modified = true;
    }

    /** Whether lines were attached or changed since the tree was last committed. */
    public boolean isModified() {
        return modified;
    }
}

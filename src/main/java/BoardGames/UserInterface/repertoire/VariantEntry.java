package BoardGames.UserInterface.repertoire;

import BoardGamesCore.GameRecord.Move.Move;

import java.util.List;

/**
 * One variant of a variant record: its name, its parent (null for a root variant), the index in the
 * parent's moves at which it branches off (-1 when the parent does not list it), its own moves and,
 * index for index, whether each move is a book move.
 */
record VariantEntry(String name, String parent, int branchIndex, List<Move> moves, List<Boolean> bookFlags) {
}

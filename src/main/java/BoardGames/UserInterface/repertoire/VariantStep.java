package BoardGames.UserInterface.repertoire;

import BoardGamesCore.GameRecord.Move.Move;

/**
 * One step of a resolved variant line: the move (null when the record has none there) and whether
 * it is a book move.
 */
record VariantStep(Move move, boolean inBook) {
}

package BoardGames.UserInterface.Components.board;

import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Side;

/** Names one piece slot of a board format: a side's piece type. */
@FunctionalInterface
interface SlotNamer {

	String nameSlot(Side side, PieceKind type);
}

package BoardGames.UserInterface.Components.board;

import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Side;

/**
 * Supplies the description of one piece slot.
 */
public interface SlotDescriber {

    /**
     * {@return the description of the slot for the given side and piece kind}
     */
    String describeSlot(Side side, PieceKind kind);
}

/*
 * Passes a diagram format and numeric code unchanged to the BoardVariant constructor.
 */
package BoardGames.UserInterface.Components.board;

import BoardGames.UserInterface.OnlinePlay.BoardDiagramFormat;

final class RingBoardVariant extends BoardVariant {
    RingBoardVariant(BoardDiagramFormat spec, int code) {
        super(spec, code);
    }
}

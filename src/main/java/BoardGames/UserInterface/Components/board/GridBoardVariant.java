/*
 * Passes a diagram format and numeric code unchanged to the BoardVariant constructor.
 */
package BoardGames.UserInterface.Components.board;

import BoardGames.UserInterface.OnlinePlay.BoardDiagramFormat;

final class GridBoardVariant extends BoardVariant {
    GridBoardVariant(BoardDiagramFormat spec, int code) {
        super(spec, code);
    }
}

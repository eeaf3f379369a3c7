/*
 * Turns a square's vertical index into the semantic id of its board cell. create asks the game
 * type's variant for its square infos and stores the vertical index to board index pairs in an
 * unmodifiable map. squareAt turns a stored board index into a cell id under the board id through
 * BoardPanelDriver.
 */
package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

import BoardGamesCore.GameTypes.GameType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class SquareMap {
    private final SemanticId boardId;
    private final Map<Integer, Integer> squares;

    private SquareMap(
            SemanticId boardId,
            Map<Integer, Integer> squares) {
        this.boardId = boardId;
        this.squares = squares;
    }

    public static SquareMap create(
            SemanticId boardId,
            GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        SemanticId checkedId =
                Objects.requireNonNull(boardId, "boardId");
        List<AccessibleSquare> list =
                BoardVariant.forGameType(
                        Objects.requireNonNull(gameType, "gameType"))
                .squareInfos();

        int capacity = list.size();
        Map<Integer, Integer> mapping = new HashMap<>(capacity);
        // If two infos share a vertical index, the later one's board index wins.
        for (AccessibleSquare info : list) {
            mapping.put(info.verticalIndex(), info.boardIndex());
        }

        Map<Integer, Integer> immutable = Map.copyOf(mapping);
        return new SquareMap(checkedId, immutable);
    }

    public SemanticId squareAt(int verticalIndex) {
        Integer boardIndex = squares.get(verticalIndex);
        // An index the variant does not list throws here instead of yielding null.
        if (boardIndex == null) {
            throw new IllegalArgumentException(
                    "the board shows no square " + verticalIndex);
        }
        return BoardPanelDriver.cellId(boardId, boardIndex.intValue());
    }
}

package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The palette of the position-setup dialog for the application's game: one {@link BoardCell}
 * per piece kind of the game for each side, white first, and the text of the erase slot.
 * The palette's cells, entries, squares and colours are the same list, index for index.
 */
final class GameBoard {

    private final List<BoardCell> cells;
    private final String eraseDescription;

    GameBoard(final List<BoardCell> cells, final String eraseDescription) {
        this.cells = List.copyOf(cells);
        this.eraseDescription = Objects.requireNonNull(eraseDescription, "eraseDescription");
    }

    /** The palette of the game the application is playing, in its language. */
    static GameBoard create(final BoardGameApplication application) {
        final BoardGameLocalization localization = application.localization;
        final PieceKind[] kinds = application.gameType.getDefinition().getPieceKinds();
        final List<BoardCell> cells = new ArrayList<>(2 * kinds.length);
        for (final Side side : List.of(Side.WHITE, Side.BLACK)) {
            final String sideName = side == Side.WHITE
                    ? localization.DOSSIER_COLOUR_WHITE.text()
                    : localization.DOSSIER_COLOUR_BLACK.text();
            for (final PieceKind kind : kinds) {
                if (kind == PieceKind.Any) continue;
                cells.add(new BoardCell(side, kind, sideName + " " + pieceName(localization, kind, kinds.length)));
            }
        }
        return new GameBoard(cells, localization.ACCESSIBILITY_EMPTY_SQUARE.text());
    }

    /** The index of the cell selected when the palette opens: the first, or -1 for none. */
    int getSelectedIndex() {
        return cells.isEmpty() ? -1 : 0;
    }

    List<BoardCell> getCells() {
        return cells;
    }

    List<BoardCell> getEntries() {
        return cells;
    }

    List<BoardCell> squares() {
        return cells;
    }

    List<BoardCell> colours() {
        return cells;
    }

    /** The accessible text of the erase slot. */
    String getEraseDescription() {
        return eraseDescription;
    }

    private static String pieceName(final BoardGameLocalization localization, final PieceKind kind, final int kindCount) {
        return switch (kind) {
            // A game with one kind of piece (othello) speaks of discs.
            case Checker -> (kindCount == 1 ? localization.ACCESSIBILITY_PIECE_DISC : localization.ACCESSIBILITY_PIECE_MAN).text();
            case Crowned, King -> localization.ACCESSIBILITY_PIECE_KING.text();
            case Queen -> localization.ACCESSIBILITY_PIECE_QUEEN.text();
            case Rook -> localization.ACCESSIBILITY_PIECE_ROOK.text();
            case Bishop -> localization.ACCESSIBILITY_PIECE_BISHOP.text();
            case Knight -> localization.ACCESSIBILITY_PIECE_KNIGHT.text();
            case Pawn -> localization.ACCESSIBILITY_PIECE_PAWN.text();
            case General -> localization.ACCESSIBILITY_PIECE_GENERAL.text();
            case Advisor -> localization.ACCESSIBILITY_PIECE_ADVISOR.text();
            case Elephant -> localization.ACCESSIBILITY_PIECE_ELEPHANT.text();
            case Horse -> localization.ACCESSIBILITY_PIECE_HORSE.text();
            case Chariot -> localization.ACCESSIBILITY_PIECE_CHARIOT.text();
            case Cannon -> localization.ACCESSIBILITY_PIECE_CANNON.text();
            case Soldier -> localization.ACCESSIBILITY_PIECE_SOLDIER.text();
            case Any -> kind.name();
        };
    }
}

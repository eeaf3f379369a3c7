package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Side;

import java.util.Locale;
import java.util.Objects;

/**
 * One entry of the position-setup palette ({@link GameBoard}): a piece of one side, with the
 * text its chip is announced by and the name of the image its chip shows.
 */
final class BoardCell {

    /** The light or dark colour of a palette piece, which a generated chip image is drawn in. */
    record Colour(Side side) {
        /** The face of a light chip, 0xRRGGBB. */
        static final int LIGHT_FACE = 0xF2EEE4;
        /** The face of a dark chip. */
        static final int DARK_FACE = 0x2B2B2B;

        boolean isDark() {
            return side == Side.BLACK;
        }

        /** The chip's face colour, 0xRRGGBB. */
        int rgb() {
            return isDark() ? DARK_FACE : LIGHT_FACE;
        }

        /** The colour of the chip's shadow: its face darkened to 60 %. */
        int shadowRgb() {
            final int face = rgb();
            final int r = (face >> 16 & 0xFF) * 3 / 5;
            final int g = (face >> 8 & 0xFF) * 3 / 5;
            final int b = (face & 0xFF) * 3 / 5;
            return r << 16 | g << 8 | b;
        }
    }

    private final Side side;
    private final PieceKind kind;
    private final String description;

    BoardCell(final Side side, final PieceKind kind, final String description) {
        this.side = Objects.requireNonNull(side, "side");
        this.kind = Objects.requireNonNull(kind, "kind");
        this.description = Objects.requireNonNull(description, "description");
    }

    Side getSide() {
        return side;
    }

    PieceKind getKind() {
        return kind;
    }

    /** The chip's accessible text, such as "White Knight". */
    String getDescription() {
        return description;
    }

    Colour colour() {
        return new Colour(side);
    }

    /** The chip image's file in the board directory, such as "WhiteKnight/WhiteKnight-98.png" (the highlighted size). */
    String imageName() {
        final String sideName = side.name().charAt(0) + side.name().substring(1).toLowerCase(Locale.ROOT);
        final String piece = sideName + kind.name();
        return piece + "/" + piece + "-98.png";
    }

    @Override
    public String toString() {
        return description;
    }
}

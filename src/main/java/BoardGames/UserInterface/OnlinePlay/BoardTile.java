package BoardGames.UserInterface.OnlinePlay;

import java.util.Objects;

/**
 * One background tile of a board diagram: the style it is drawn with and the pixel rectangle it
 * covers, counted from the diagram's top-left corner.
 */
public final class BoardTile
{
    private final SquareStyle style;
    private final int column, row;
    private final int width, height;

    public BoardTile(SquareStyle style, int column, int row, int width, int height)
    {
        this.style = Objects.requireNonNull(style, "style");
        if (column < 0 || row < 0 || width < 1 || height < 1)
            throw new IllegalArgumentException("board-diagram tile is outside the diagram");
        this.column = column;
        this.row = row;
        this.width = width;
        this.height = height;
    }

    public SquareStyle getStyle() { return style; }

    /** The left edge in pixels. */
    public int getColumn() { return column; }

    /** The top edge in pixels. */
    public int getRow() { return row; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}

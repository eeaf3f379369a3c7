package BoardGames.UserInterface.OnlinePlay;

/**
 * One piece drawn on a board diagram: the index of its image among the theme's piece tiles (the
 * piece slot of the diagram format) and the pixel rectangle it covers, counted from the diagram's
 * top-left corner.
 */
public final class PieceStamp
{
    private final int imageIndex;
    private final int column, row;
    private final int width, height;

    public PieceStamp(int imageIndex, int column, int row, int width, int height)
    {
        if (imageIndex < 0)
            throw new IllegalArgumentException("board-diagram piece slot is invalid");
        if (column < 0 || row < 0 || width < 1 || height < 1)
            throw new IllegalArgumentException("board-diagram piece is outside the diagram");
        this.imageIndex = imageIndex;
        this.column = column;
        this.row = row;
        this.width = width;
        this.height = height;
    }

    /** The index into {@link BoardDiagramTheme#getPieceTiles()}. */
    public int getImageIndex() { return imageIndex; }

    /** The left edge in pixels. */
    public int getColumn() { return column; }

    /** The top edge in pixels. */
    public int getRow() { return row; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}

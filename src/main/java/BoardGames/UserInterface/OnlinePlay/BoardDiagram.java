package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.PlacedPiece;
import BoardGamesCore.GameTypes.GameDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/*
 * A ~BoardDiagram~ is the geometry of a diagram image laid out for a concrete pixel size:
 * the tiles of the board's squares and the piece stamps placed on them, derived from the
 * pieces of a position and the game definition.
 */
public final class BoardDiagram
{
   /**
    * Default pixel size for a diagram image.
    */
   public static final int DEFAULT_PIXEL_SIZE = 480;
   
   /**
    * Maximum pixel size for a diagram image.
    */
   public static final int MAX_PIXEL_SIZE = 4096;
   
   /**
    * Pieces are drawn at 90% of the square edge and centred by the inset computed below.
    */
   private static final int PIECE_PERCENT_OF_SQUARE = 90;
   
   private final BoardDiagramTheme assets;
   private final int width, height;
   private final int squareSize;
   private final boolean inverted;
   private final List<BoardTile> squares;
   private final List<PieceStamp> pieces;
   
   
   /**
   * Builds a ~BoardDiagram~ for the given ~position~ of the given ~gameType~, sized to fit
   * ~pixelSize~ pixels. The ~assets~ must belong to the diagram format of ~gameType~.
   *
   * @param position the one position the diagram shows.
   * @param gameType the game whose board geometry the diagram follows.
   * @param assets the assets the diagram is drawn with.
   * @param pixelSize the pixel size the longer side of the board must fit in.
   */
   public static BoardDiagram create(
      BoardGamesCore.GameRecord.Position.Position<?, ?, ?> position,
      BoardGamesCore.GameTypes.GameType<?, ?, ?, ?, ?, ?, ?> gameType,
      BoardDiagramTheme assets,
      int pixelSize)
   {
      position = Objects.requireNonNull(position, "position");
      gameType = Objects.requireNonNull(gameType, "gameType");
      assets = Objects.requireNonNull(assets, "assets");
      
      BoardDiagramFormat format = BoardDiagramFormat.forGameType(gameType);
      // The assets must have been built for this game's format, or for it at a larger variant
      // size (withVariantSize), so the assets' format is taken back to its game's shared one.
      if (BoardDiagramFormat.forGameType(assets.getFormat().getGameType()) != format)
         throw new IllegalArgumentException(
            "board-diagram assets do not match the game type");
      int boardWidth = format.getWidth(), boardHeight = format.getHeight();
      int gridSize = Math.max(boardWidth, boardHeight);
      // Every square needs at least one pixel, so pixelSize must be at least the larger board
      // side, and at most MAX_PIXEL_SIZE.
      if (pixelSize < gridSize || pixelSize > MAX_PIXEL_SIZE)
         throw new IllegalArgumentException(
            "board-diagram pixel size is outside its bound");
      
      // Integer division drops leftover pixels, so the image can be smaller than pixelSize. For
      // example, 500 pixels on an 8-wide grid gives 62-pixel squares and a 496-pixel width.
      int squareSize = pixelSize / gridSize;
      // For example, a 60-pixel square gives 60 * 90 / 100 = 54. A 1-pixel square gives 0, so
      // squares must be at least 2 pixels.
      int pieceSize = squareSize * PIECE_PERCENT_OF_SQUARE / 100;
      if (pieceSize < 1)
         throw new IllegalArgumentException(
            "board-diagram pixel size produces an empty piece");
      
      int width = squareSize * boardWidth;
      int height = squareSize * boardHeight;
      
      GameDefinition definition = gameType.getDefinition();
      // The definition and the format must agree on the grid size; otherwise the square numbers
      // would not fit the tile layout.
      if (definition.getWidth() != boardWidth ||
          definition.getHeight() != boardHeight)
         throw new IllegalArgumentException(
            "board-diagram geometry does not match the game type");
      boolean inverted = definition.isNumberedFromTop();
      
      int squareCount = definition.getSquareCount();
      int[] squareX = new int[squareCount];
      int[] squareY = new int[squareCount];
      boolean[] placed = new boolean[squareCount];
      
      // When the format draws the whole grid as one frame, a single tile covers it;
      // otherwise every square gets its own tile.
      List<BoardTile> tiles = new ArrayList<BoardTile>(
         (format.hasRiver()) ? 1 : format.getSquareCount());
      if (format.hasRiver()) tiles.add(new BoardTile(
         SquareStyle.FRAME, 0, 0, width, height));
      
      // Rows and columns are 1-based, and pixel coordinates grow rightwards and downwards from the
      // top-left corner.
      for (int y = 1; y <= boardHeight; y++)
      {
         int top = (y - 1) * squareSize;
         for (int x = 1; x <= boardWidth; x++)
         {
            int left = (x - 1) * squareSize;
            boolean blocked = definition.isBlocked(y, x);
            
            if (!format.hasRiver())
            {
               // Blocked squares are shaded like dark ones. The non-short-circuit | always calls
               // isDark as well.
               SquareStyle style =
                  (blocked | definition.isDark(y, x)) ? SquareStyle.SHADED :
                  SquareStyle.PLAIN;
                  
               tiles.add(new BoardTile(
                  style, left, top, squareSize, squareSize));
            }
            // Blocked squares get no number, so no piece can be stamped on them.
            if (blocked) continue;
            
            int square = definition.getSquareNumber(y, x, inverted);
            // Each square number must come from exactly one unblocked cell. An out-of-range or
            // repeated number rejects the whole diagram.
            if (square < 1 || square > squareCount || placed[square - 1])
               throw new IllegalArgumentException(
                  "board-diagram square mapping is invalid");
            squareX[square - 1] = left;
            squareY[square - 1] = top;
            placed[square - 1] = true;
         }
      }
      
      PlacedPiece[] placedPieces = position.pieces();
      List<PieceStamp> stamps = new ArrayList<PieceStamp>(placedPieces.length);
      
      // The inset centres the piece in its square. For example, (60 - 54) / 2 = 3 pixels on each
      // side.
      int inset = (squareSize - pieceSize) / 2;
      for (PlacedPiece piece : placedPieces)
      {
         // Null entries and pieces of kind Any are skipped without error.
         if (piece == null || piece.getKind()==PieceKind.Any) continue;
         int square = piece.getSquare();
         // A piece on a number outside the board, or on a square no cell was mapped to, is dropped
         // rather than rejected.
         if (square < 1 || square > squareCount || !placed[square - 1]) continue;
         
         int slot = format.getPieceSlot(piece.getOwner(), piece.getKind());
         int x = squareX[square - 1] + inset;
         int y = squareY[square - 1] + inset;
         
         stamps.add(new PieceStamp(slot, x, y, pieceSize, pieceSize));
      }
      
      return new BoardDiagram(
         assets, width, height, squareSize, inverted, tiles, stamps);
   }
   
   
   private BoardDiagram(
      BoardDiagramTheme assets,
      int width, int height, int squareSize, boolean inverted,
      List<BoardTile> squares, List<PieceStamp> pieces)
   {
      this.assets = assets;
      this.width = width;
      this.height = height;
      this.squareSize = squareSize;
      this.inverted = inverted;
      // List.copyOf gives unmodifiable copies, so callers of the getters cannot change the
      // diagram. It also rejects null elements.
      this.squares = List.copyOf(squares);
      this.pieces = List.copyOf(pieces);
   }
   
   /**
    * The assets this diagram is drawn with.
    */
   public BoardDiagramTheme getAssets()
   {
      return assets;
   }
   
   /**
    * The pixel width of the drawn square grid.
    */
   public int getWidth() { return width; }
   
   /**
    * The pixel height of the drawn square grid.
    */
   public int getHeight() { return height; }
   
   /**
    * The edge of one square in pixels.
    */
   public int getSquareSize() { return squareSize; }
   
   /**
    * Whether the game numbers its squares from the top.
    */
   public boolean isInverted() { return inverted; }
   
   /**
    * The board tiles of the diagram.
    */
   public List<BoardTile> getSquares()
   {
      return squares;
   }
   
   /**
    * The piece stamps of the diagram.
    */
   public List<PieceStamp> getPieces()
   {
      return pieces;
   }
}

package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Controls.Sprite;
import ApplicationFramework.UserInterface.Toolkit.Controls.TileImage;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.PngDecoder;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.RasterDecodingException;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.AlphaMask;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Bitmap;

import BoardGames.UserInterface.OnlinePlay.BoardDiagramFormat;
import BoardGames.UserInterface.Theme.BoardDiagramTheme;
import BoardGames.UserInterface.Theme.MarkerPayload;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/// Turns a theme's authored images into the board's renditions: the decoded images themselves and
/// the sprites of the pieces.
public final class ThemeLoader
{
  // ═══════════════════════════════════════════════════════
  // Static fields.
  // ═══════════════════════════════════════════════════════

  /// The piece sizes tried, in order, when looking for larger piece renditions.
  private static final int[] PIECE_SIZES =
  {
    190, 182, 170, 162, 160, 158, 152, 150, 149, 147, 144,
    140, 128, 110, 102, 101
  };

  // ═══════════════════════════════════════════════════════
  // State members.
  // ═══════════════════════════════════════════════════════

  /// The primary square image; null for a complete theme.
  private final @Nullable Bitmap _primaryImage;

  /// The secondary square image; null for a complete theme.
  private final @Nullable Bitmap _secondaryImage;

  /// The complete board image; null for a theme that is not complete.
  private final @Nullable Bitmap _tertiaryImage;

  /// The pieces' images, in piece-kind order.
  private final @NotNull List<Bitmap> _pieceImages;

  /// The pieces' default sprites, in piece-kind order.
  private final @NotNull List<Sprite> _pieceSprites;

  /// The pieces' renditions, in piece-kind order.
  private final @NotNull List<PieceRendition> _pieceVariants;

  // ═══════════════════════════════════════════════════════
  // Construction.
  // ═══════════════════════════════════════════════════════

  /// @param p_primaryImage The primary square image.
  /// @param p_secondaryImage The secondary square image.
  /// @param p_tertiaryImage The complete board image.
  /// @param p_pieceImages The pieces' images.
  /// @param p_pieceSprites The pieces' default sprites.
  /// @param p_pieceVariants The pieces' renditions.
  private ThemeLoader(@Nullable Bitmap p_primaryImage, @Nullable Bitmap p_secondaryImage, @Nullable Bitmap p_tertiaryImage,
    @NotNull List<Bitmap> p_pieceImages, @NotNull List<Sprite> p_pieceSprites,
    @NotNull List<PieceRendition> p_pieceVariants)
  {
    _primaryImage = p_primaryImage;
    _secondaryImage = p_secondaryImage;
    _tertiaryImage = p_tertiaryImage;
    _pieceImages = p_pieceImages;
    _pieceSprites = p_pieceSprites;
    _pieceVariants = p_pieceVariants;
  }

  /// Loads and decodes a theme's artwork. A complete theme supplies one board image, any other theme
  /// two square images. For chess, larger piece renditions are looked for as well.
  ///
  /// @param p_themeDirectory The folder the theme is stored in.
  /// @param p_boardFormat The format of the board the theme will be rendered on.
  /// @return The decoded artwork.
  public static ThemeArtwork loadTheme(@NotNull Path p_themeDirectory, @NotNull BoardDiagramFormat p_boardFormat)
  {
    final var themeDirectory = Objects.requireNonNull(p_themeDirectory, "themeDirectory");
    final var boardFormat = Objects.requireNonNull(p_boardFormat, "format");

    final BoardDiagramTheme theme = BoardDiagramTheme.load(themeDirectory, boardFormat);
    final String themeIdentity = theme.getIdentity();
    final boolean isComplete = theme.isComplete();

    Bitmap primaryImage = null;
    Bitmap secondaryImage = null;
    Bitmap tertiaryImage = null;

    if (isComplete)
      tertiaryImage = decodeAuthoredImage(theme.getCompleteTile());
    else
    {
      primaryImage = decodeAuthoredImage(theme.getActiveTile());
      secondaryImage = decodeAuthoredImage(theme.getPassiveTile());
    }

    final List<MarkerPayload> pieceTiles = theme.getPieceTiles();
    final List<Bitmap> pieceImages = toRenderings(pieceTiles);
    final List<Bitmap> largePieceImages = loadPieceImages(themeDirectory, boardFormat, pieceTiles);

    return new ThemeArtwork(themeIdentity, isComplete, primaryImage, secondaryImage, tertiaryImage,
      pieceImages, largePieceImages);
  }

  /// Builds the renditions of a theme's artwork for a board format.
  ///
  /// @param p_artwork The theme's artwork.
  /// @param p_boardFormat The board's format tag, from 1 to 5; larger piece renditions are allowed only for 1 (chess).
  /// @return The renditions.
  static @NotNull ThemeLoader forBoardFormat(@NotNull ThemeArtwork p_artwork, final int p_boardFormat)
  {
    final var artwork = Objects.requireNonNull(p_artwork, "art");
    if (p_boardFormat < 1 || p_boardFormat > 5)
      throw new IllegalArgumentException("the board's format tag is invalid");

    final List<Bitmap> pieceImages = artwork.getPieceImages();
    final List<Bitmap> largePieceImages = artwork.getLargePieceImages();
    if (!largePieceImages.isEmpty() && p_boardFormat != 1)
      throw new IllegalArgumentException("larger piece renditions exist only for Chess");

    final int pieceCount = pieceImages.size();
    final List<Sprite> pieceSprites = new ArrayList<>(pieceCount);
    final List<PieceRendition> pieceVariants = new ArrayList<>(pieceCount);
    for (int i = 0; i < pieceCount; ++i)
    {
      final PieceRendition variants = buildRendition(
        pieceImages.get(i),
        largePieceImages.isEmpty() ? null : largePieceImages.get(i));
      pieceSprites.add(variants.getDefaultSprite());
      pieceVariants.add(variants);
    }
    final Bitmap primaryImage = artwork.getPrimaryImage();
    final Bitmap secondaryImage = artwork.getSecondaryImage();
    final Bitmap tertiaryImage = artwork.getTertiaryImage();
    final List<Sprite> independentList = List.copyOf(pieceSprites);
    final List<PieceRendition> independentVariants = List.copyOf(pieceVariants);

    return new ThemeLoader(primaryImage, secondaryImage, tertiaryImage, pieceImages, independentList, independentVariants);
  }

  // ═══════════════════════════════════════════════════════
  // Getters.
  // ═══════════════════════════════════════════════════════

  /// @return The primary square image.
  @Nullable Bitmap getPrimaryImage()
  {
    return _primaryImage;
  }

  /// @return The secondary square image.
  @Nullable Bitmap getSecondaryImage()
  {
    return _secondaryImage;
  }

  /// @return The complete board image.
  @Nullable Bitmap getTertiaryImage()
  {
    return _tertiaryImage;
  }

  /// @return The image of a piece kind.
  Bitmap getPieceImage(int p_pieceKind)
  {
    return _pieceImages.get(p_pieceKind);
  }

  /// @return The default sprite of a piece kind.
  Sprite getPieceSprite(int p_pieceKind)
  {
    return _pieceSprites.get(p_pieceKind);
  }

  /// @return One of the sprites of a piece kind's rendition.
  Sprite getPieceVariant(int p_pieceKind, int p_variant)
  {
    return _pieceVariants.get(p_pieceKind).getSprite(p_variant);
  }

  /// @return The image of a piece kind, as the board painter reads it.
  Bitmap pieceImage(int p_pieceKind)
  {
    return getPieceImage(p_pieceKind);
  }

  /// @param p_pieceKind The piece kind.
  /// @param p_side The side the tile is drawn at.
  /// @return The piece kind's tile: its default sprite, which the canvas scales to the side.
  TileImage pieceTile(int p_pieceKind, int p_side)
  {
    return new TileImage(getPieceSprite(p_pieceKind));
  }

  /// @return The light square image: the primary one.
  @Nullable Bitmap lightSquare()
  {
    return _primaryImage;
  }

  /// @return The dark square image: the secondary one.
  @Nullable Bitmap darkSquare()
  {
    return _secondaryImage;
  }

  /// @return The complete board image.
  @Nullable Bitmap boardImage()
  {
    return _tertiaryImage;
  }

  /// @param p_pieceKind The piece kind.
  /// @return The bounds of the piece kind's default sprite.
  Rect getPieceBounds(int p_pieceKind)
  {
    return getPieceSprite(p_pieceKind).getBounds();
  }

  /// Looks for larger piece images for a chess theme: the first size from PIECE_SIZES, at least one
  /// and a half times the default piece size, whose images are all larger than the default ones.
  ///
  /// @return The larger piece images; empty if the format is not chess or no size fits.
  private static @NotNull List<Bitmap> loadPieceImages(@NotNull Path p_themeDirectory,
    @NotNull BoardDiagramFormat p_boardFormat,
    @NotNull List<MarkerPayload> p_defaultPieceTiles)
  {
    if (p_boardFormat != BoardDiagramFormat.CHESS)
      return List.of();

    final int defaultPieceSize = p_boardFormat.getVariantSize();
    if (defaultPieceSize == 0)
      return List.of();

    for (final int ladderStep : PIECE_SIZES)
    {
      if (2 * ladderStep < 3 * defaultPieceSize)
        continue;

      final List<Bitmap> loaded = loadPieceImagesAt(p_themeDirectory, p_boardFormat, ladderStep, p_defaultPieceTiles);
      if (loaded != null)
        return loaded;
    }

    return List.of();
  }

  /// Loads the piece images of one size.
  /// @return The images; null if they cannot be read or are not all larger than the default ones.
  private static @Nullable List<Bitmap> loadPieceImagesAt(@NotNull Path p_themeDirectory,
    @NotNull BoardDiagramFormat p_boardFormat, final int p_pieceRung,
    @NotNull List<MarkerPayload> p_defaultPieceTiles)
  {
    try
    {
      final BoardDiagramTheme sizedTheme = BoardDiagramTheme.load(p_themeDirectory,
        p_boardFormat.withVariantSize(p_pieceRung));
      final List<MarkerPayload> sizedPieceTiles = sizedTheme.getPieceTiles();

      if (!allLargerThan(sizedPieceTiles, p_defaultPieceTiles))
        return null;

      return toRenderings(sizedPieceTiles);
    }
    catch (final Exception exception)
    {
      // Loading and decoding throw IOException without declaring it; anything else passes on.
      if (exception instanceof IOException)
        return null;
      throw exception;
    }
  }

  /// @return True if both lists are equally long and every tile is both wider and taller than its default counterpart.
  private static boolean allLargerThan(@NotNull List<MarkerPayload> p_pieceTiles, @NotNull List<MarkerPayload> p_defaultPieceTiles)
  {
    if (p_pieceTiles.size() != p_defaultPieceTiles.size())
      return false;

    for (int i = 0; i < p_pieceTiles.size(); ++i)
    {
      final MarkerPayload defaultTile = p_defaultPieceTiles.get(i);
      final MarkerPayload tile = p_pieceTiles.get(i);
      final boolean widerIsLarger = tile.getWidth() > defaultTile.getWidth();
      final boolean tallerIsLarger = tile.getHeight() > defaultTile.getHeight();

      if (!widerIsLarger || !tallerIsLarger)
        return false;
    }

    return true;
  }

  /// @return The decoded images of the tiles, as an unmodifiable list.
  private static @NotNull List<Bitmap> toRenderings(@NotNull List<MarkerPayload> p_tiles)
  {
    final int count = p_tiles.size();
    final List<Bitmap> images = new ArrayList<>(count);
    for (final MarkerPayload tile : p_tiles)
      images.add(decodeAuthoredImage(tile));
    return List.copyOf(images);
  }

  /// Decodes a tile's PNG and checks that it has the dimensions the tile declares.
  ///
  /// @param p_tile The tile.
  /// @return The decoded image.
  @SneakyThrows
  private static @NotNull Bitmap decodeAuthoredImage(@NotNull MarkerPayload p_tile)
  {
    final String sourceIdentity = p_tile.getSourceName();
    final byte[] data = p_tile.getData();

    final Bitmap image;
    try
    {
      image = PngDecoder.decode(data, 0, data.length);
    }
    catch (final RasterDecodingException decodingException)
    {
      throw new IOException("authored PNG does not decode: " + sourceIdentity, decodingException);
    }
    if (image.getWidth() != p_tile.getWidth() || image.getHeight() != p_tile.getHeight())
      throw new IOException("authored PNG decodes to other dimensions than it declares: " + sourceIdentity);
    return image;
  }

  /// Builds a piece's rendition. Without a larger image all three sprites are the default one;
  /// otherwise the larger image also serves as an alpha mask fitted to the default image's bounds.
  /// @param p_primaryImage The piece's default image.
  /// @param p_secondaryImage The piece's larger image; may be null.
  /// @return The rendition.
  private static @NotNull PieceRendition buildRendition(@NotNull Bitmap p_primaryImage, @Nullable Bitmap p_secondaryImage)
  {
    final int primaryWidth = p_primaryImage.getWidth();
    final int primaryHeight = p_primaryImage.getHeight();
    final Rect imageBound =
      new Rect(0, 0, primaryWidth, primaryHeight);
    final Sprite primarySprite = new Sprite(p_primaryImage, imageBound);

    if (p_secondaryImage == null)
      return new PieceRendition(primarySprite, primarySprite, primarySprite, 0, 0);

    final int secondaryWidth = p_secondaryImage.getWidth();
    final int secondaryHeight = p_secondaryImage.getHeight();
    final Rect maskBound =
      new Rect(0, 0, secondaryWidth, secondaryHeight);

    AlphaMask alphaMask = new AlphaMask(p_secondaryImage, maskBound);
    alphaMask.setTargetBounds(imageBound);
    final Sprite maskedSprite = new Sprite(p_primaryImage, imageBound, alphaMask);
    final Sprite secondarySprite = new Sprite(p_secondaryImage, maskBound);

    final int primarySize = Math.max(primaryWidth, primaryHeight);
    final int secondarySize = Math.max(secondaryWidth, secondaryHeight);

    return new PieceRendition(primarySprite, maskedSprite, secondarySprite, primarySize, secondarySize);
  }
}

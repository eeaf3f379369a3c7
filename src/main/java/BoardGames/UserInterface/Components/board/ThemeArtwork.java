package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Bitmap;

import java.util.List;
import java.util.Objects;

/**
 * The decoded artwork of a board theme: its name, whether it is one complete board image
 * (tertiary) or active and passive square tiles (primary and secondary), and its piece images,
 * with larger piece renditions where the theme has them.
 */
final class ThemeArtwork {

    private final String name;

    private final boolean complete;

    private final Bitmap primaryImage;

    private final Bitmap secondaryImage;

    private final Bitmap tertiaryImage;

    private final List<Bitmap> pieceImages;

    private final List<Bitmap> largePieceImages;

    ThemeArtwork(String name, boolean complete, Bitmap primaryImage, Bitmap secondaryImage, Bitmap tertiaryImage,
            List<Bitmap> pieceImages, List<Bitmap> largePieceImages) {
        this.name = Objects.requireNonNull(name, "name");
        this.complete = complete;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.tertiaryImage = tertiaryImage;
        this.pieceImages = List.copyOf(pieceImages);
        this.largePieceImages = List.copyOf(largePieceImages);
    }

    /** The theme's identity. */
    String getName() {
        return name;
    }

    /** Whether the theme is one complete board image rather than square tiles. */
    boolean isComplete() {
        return complete;
    }

    /** Whether the board is drawn from one image: a complete theme. */
    boolean usesBoardImage() {
        return complete;
    }

    /** The active square tile, or null for a complete board image. */
    Bitmap getPrimaryImage() {
        return primaryImage;
    }

    /** The passive square tile, or null for a complete board image. */
    Bitmap getSecondaryImage() {
        return secondaryImage;
    }

    /** The complete board image, or null for a tiled theme. */
    Bitmap getTertiaryImage() {
        return tertiaryImage;
    }

    List<Bitmap> getPieceImages() {
        return pieceImages;
    }

    /** The larger piece renditions; empty unless the theme has them (chess only). */
    List<Bitmap> getLargePieceImages() {
        return largePieceImages;
    }
}

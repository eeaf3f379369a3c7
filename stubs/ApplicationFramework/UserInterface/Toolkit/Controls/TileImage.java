// Stand-in for the toolkit's TileImage: a piece tile (a sprite) with the shadow drawn under it, if any
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

import java.util.Objects;

public final class TileImage {
    private final Sprite tile;
    private final TileImage shadow;

    /** A tile without a shadow. */
    public TileImage(Sprite tile) {
        this(tile, null);
    }

    /** A tile with {@code shadow} (null for none) drawn under it. */
    public TileImage(Sprite tile, TileImage shadow) {
        this.tile = Objects.requireNonNull(tile, "tile");
        this.shadow = shadow;
    }

    /** Where the tile's picture lies in its source. */
    public Rect bounds() {
        return tile.getBounds();
    }

    public Sprite sprite() {
        return tile;
    }

    /** The shadow drawn under the tile, or null. */
    public TileImage shadow() {
        return shadow;
    }
}

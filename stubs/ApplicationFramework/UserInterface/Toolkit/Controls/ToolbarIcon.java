// Stand-in for the toolkit's ToolbarIcon: the picture of a toolbar item, with an optional high-resolution one
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.Raster;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RasterRegion;

import java.util.Objects;

public final class ToolbarIcon {
    private final Raster base;
    private final Rect bounds;
    private final RasterRegion highResolution;

    /** The picture {@code base}, of which {@code bounds} is shown. */
    public ToolbarIcon(Raster base, Rect bounds) {
        this(base, bounds, null);
    }

    /** With {@code highResolution} to show on dense screens. */
    public ToolbarIcon(Raster base, Rect bounds, RasterRegion highResolution) {
        this.base = Objects.requireNonNull(base, "base");
        this.bounds = Objects.requireNonNull(bounds, "bounds");
        this.highResolution = highResolution;
    }

    public Raster getBase() {
        return base;
    }

    public Rect getBounds() {
        return bounds;
    }

    /** The high-resolution picture, or null. */
    public RasterRegion getHighResolution() {
        return highResolution;
    }
}

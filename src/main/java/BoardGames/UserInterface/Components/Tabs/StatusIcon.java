package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.RasterImage;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.ImageRegion;

import java.util.Objects;

/**
 * A loaded Game Theory status icon: the base image, the part of it that is drawn, and the larger
 * companion region, or {@code null} when the icon has none.
 *
 * @param image     base image
 * @param bounds    region of the base image that is drawn
 * @param companion larger companion region, or {@code null}
 */
record StatusIcon(RasterImage image, Rect bounds, ImageRegion companion) {

    StatusIcon {
        Objects.requireNonNull(image, "image");
        Objects.requireNonNull(bounds, "bounds");
    }

}

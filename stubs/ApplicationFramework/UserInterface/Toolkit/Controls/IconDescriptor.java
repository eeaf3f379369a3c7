// Stand-in for the toolkit's IconDescriptor: an icon's image, the part of it that is the icon, and an optional companion image
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.Raster;

import java.util.Objects;

/** {@code companion} is drawn beside the icon (a larger or highlighted version), or null. */
public record IconDescriptor(Raster image, Rectangle bounds, ImageRegion companion) {
    public IconDescriptor {
        Objects.requireNonNull(image, "image");
        Objects.requireNonNull(bounds, "bounds");
    }

    /** An icon whose companion is given as a decoded image's region (or null). */
    public IconDescriptor(Raster image, Rectangle bounds,
            ApplicationFramework.UserInterface.Toolkit.Core.Render.ImageRegion companion) {
        this(image, bounds, companion == null ? null : new ImageRegion(companion.image(), companion.region()));
    }
}

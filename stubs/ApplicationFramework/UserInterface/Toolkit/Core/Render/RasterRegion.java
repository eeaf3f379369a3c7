// Stand-in for the toolkit's RasterRegion: a part of a decoded image
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.Raster;

public record RasterRegion(Raster image, Rectangle region) {
}

// Stand-in for the toolkit's ImageRegion: a part of a decoded image
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.Raster;

public record ImageRegion(Raster image, Rectangle region) {
}

package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Core.Raster.Raster;

import java.awt.image.BufferedImage;

/**
 * The pixels of a {@link Portrait} as a toolkit raster, so that a cell can draw the portrait.
 */
final class PortraitRaster extends Raster {

    PortraitRaster(BufferedImage image) {
        super(image);
    }
}

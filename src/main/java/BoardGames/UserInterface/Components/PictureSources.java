package BoardGames.UserInterface.Components;

/**
 * The picture sources of the toolbar.
 */
final class PictureSources {

    /**
     * Reads the rasters the toolbar definition names from the toolbar set under the resources
     * root, at the toolbar size (a raster's larger companion is taken along where the set has one).
     */
    static final PictureSource DEFAULT = (resourcesRoot, iconsSize, toolbarSize, strip) ->
            ToolbarImages.load(ToolbarAssets.loadToolbarSet(resourcesRoot, toolbarSize, strip));

    private PictureSources() {
    }
}

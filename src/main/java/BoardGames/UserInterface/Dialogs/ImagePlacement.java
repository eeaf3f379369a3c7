package BoardGames.UserInterface.Dialogs;

/**
 * Where one image of an {@link ImageSet2} is drawn in the preview: the source rectangle of the
 * image (by its position in the set's image list) scaled into the destination rectangle.
 *
 * @param image        position of the image in the set's image list
 * @param background   whether the image is drawn on the preview's background plate (icon sets)
 */
record ImagePlacement(int image, int sourceX, int sourceY, int sourceWidth, int sourceHeight,
                      int x, int y, int width, int height, boolean background) {

    ImagePlacement {
        if (image < 0) throw new IllegalArgumentException("image index is negative");
        if (sourceWidth <= 0 || sourceHeight <= 0 || width <= 0 || height <= 0)
            throw new IllegalArgumentException("image placement sizes must be positive");
    }
}

package BoardGames.UserInterface.Dialogs;

/**
 * Where one image of a preview set goes: a part of the image, scaled into a rectangle of the
 * preview.
 *
 * @param image        the image's position in the set's image list
 * @param sourceX      the left edge of the part of the image used
 * @param sourceY      the top edge of the part of the image used
 * @param sourceWidth  the width of the part used
 * @param sourceHeight the height of the part used
 * @param x            the left edge of the rectangle in the preview
 * @param y            the top edge of the rectangle in the preview
 * @param width        the rectangle's width
 * @param height       the rectangle's height
 * @param background   whether the image is drawn behind the others, as a backdrop
 */
record ImagePlacement(int image, int sourceX, int sourceY, int sourceWidth, int sourceHeight,
        int x, int y, int width, int height, boolean background) {

    ImagePlacement {
        if (image < 0) {
            throw new IllegalArgumentException("an image placement needs an image");
        }
        if (sourceWidth < 0 || sourceHeight < 0 || width < 0 || height < 0) {
            throw new IllegalArgumentException("an image placement has no negative sizes");
        }
    }
}

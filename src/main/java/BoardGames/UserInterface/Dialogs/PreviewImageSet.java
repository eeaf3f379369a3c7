package BoardGames.UserInterface.Dialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The preview of one set of appearance images (a board, an icon set, a toolbar): its name, the
 * preview's size, the images it uses (PNG bytes, each stored once) and where each one is drawn.
 */
final class PreviewImageSet {

    private final String name;
    private final int width;
    private final int height;
    private final List<byte[]> images;
    private final List<ImagePlacement> placements;

    /**
     * @param name       the set's name: the name of its folder
     * @param width      the preview's width
     * @param height     the preview's height
     * @param images     the PNG bytes of the images, by position
     * @param placements where the images go, in drawing order
     */
    PreviewImageSet(final String name, final int width, final int height, final List<byte[]> images,
            final List<ImagePlacement> placements) {
        this.name = Objects.requireNonNull(name, "name");
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("a preview needs a positive size");
        }
        this.width = width;
        this.height = height;
        final List<byte[]> copies = new ArrayList<>(images.size());
        for (final byte[] image : images) {
            copies.add(Objects.requireNonNull(image, "image").clone());
        }
        this.images = List.copyOf(copies);
        this.placements = List.copyOf(placements);
        for (final ImagePlacement placement : this.placements) {
            if (placement.image() >= this.images.size()) {
                throw new IllegalArgumentException("an image placement names an image the set does not have");
            }
        }
    }

    /** The set's name: the name of its folder. */
    String getName() {
        return name;
    }

    /** The file name the set is chosen by in the settings: its folder name. */
    String fileName() {
        return name;
    }

    /** The text shown for the set: its name. */
    String getLabel() {
        return name;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    int getImageCount() {
        return images.size();
    }

    /** A copy of the PNG bytes of the image at {@code index}. */
    byte[] getImage(final int index) {
        return images.get(index).clone();
    }

    /** Where the images go, in drawing order. */
    List<ImagePlacement> getPlacements() {
        return placements;
    }
}

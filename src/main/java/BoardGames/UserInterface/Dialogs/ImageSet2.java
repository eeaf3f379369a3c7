package BoardGames.UserInterface.Dialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The preview of one board, icon or toolbar set of the appearance dialog: the set's folder name,
 * the preview's size, the encoded images it is made of and where each is placed.
 */
final class ImageSet2 {
    private final String name;
    private final int width;
    private final int height;
    private final List<byte[]> images;
    private final List<ImagePlacement> placements;

    ImageSet2(final String name, final int width, final int height,
              final List<byte[]> images, final List<ImagePlacement> placements) {
        this.name = Objects.requireNonNull(name, "name");
        if (width <= 0 || height <= 0)
            throw new IllegalArgumentException("an image set preview needs a positive size");
        this.width = width;
        this.height = height;
        final List<byte[]> copies = new ArrayList<>(images.size());
        for (final byte[] image : images) copies.add(Objects.requireNonNull(image, "image").clone());
        this.images = List.copyOf(copies);
        this.placements = List.copyOf(placements);
        // Every placement must name one of the images.
        for (final ImagePlacement placement : this.placements)
            if (placement.image() >= this.images.size())
                throw new IllegalArgumentException("an image placement names a missing image");
    }

    /** The set's folder name, which the appearance stores. */
    String getName() {
        return name;
    }

    /** The set's folder name, the file name the appearance stores: the same as {@link #getName()}. */
    String fileName() {
        return name;
    }

    /** The text shown under the preview: the set's name. */
    String getLabel() {
        return name;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    /** The number of encoded images. */
    int getImageCount() {
        return images.size();
    }

    /** A copy of the encoded image at {@code index}. */
    byte[] getImage(final int index) {
        return images.get(index).clone();
    }

    List<ImagePlacement> getPlacements() {
        return placements;
    }

    @Override
    public String toString() {
        return name;
    }
}

package BoardGames.UserInterface.Components;

import BoardGames.UserInterface.flags.DecodedImage;
import java.nio.file.Path;

/**
 * One toolbar raster of a set: its name, the base raster and its path, and the optional larger
 * companion raster and its path (both {@code null} when there is none). The companion serves as the
 * high-resolution source of an icon, or as the mask of a catalogue image.
 */
public final class AssetEntry {
    private final String name;
    private final Path basePath;
    private final DecodedImage base;
    private final Path alternatePath;
    private final DecodedImage alternate;

    AssetEntry(String name, Path basePath, DecodedImage base, Path alternatePath, DecodedImage alternate) {
        this.name = name;
        this.basePath = basePath;
        this.base = base;
        this.alternatePath = alternatePath;
        this.alternate = alternate;
    }

    public String getName() {
        return name;
    }

    public DecodedImage getBase() {
        return base;
    }

    /** The companion raster, or {@code null}. */
    public DecodedImage getHighResolution() {
        return alternate;
    }

    /** The companion raster read as a mask; the same image as {@link #getHighResolution()}. */
    public DecodedImage getMask() {
        return getHighResolution();
    }
}

/*
 * Validates raw PNG bytes for each status icon, decodes them, and packs them into one IconSet
 * ordered by OutlineTree.ICON_NAMES. The static factory checks each image and its optional
 * companion against per-image byte and pixel bounds and a running total for the set. It rejects
 * repeated names and requires one icon per name in ICON_NAMES. The constructor builds the IconSet
 * once from the unmodifiable name-to-icon map, and afterwards the class only hands out that
 * prebuilt set.
 */
package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.IconDescriptor;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.IconEntry;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.IconSet;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.Images;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.RasterImage;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.ImageRegion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The Game Theory status-icon set: one validated PNG per
 * {@link OutlineTree#ICON_NAMES} name, with an optional larger companion
 * image, built into one installable {@link IconSet} whose entries follow
 * the order of {@link OutlineTree#ICON_NAMES}.
 */
final class StatusIconSet {

    /**
     * The header checks read bytes 0 to 23, so a shorter array is rejected before any index can
     * fall outside it.
     */
    private static final int MIN_PNG_LENGTH = 24;

    private final IconSet iconSet;

    private final Map<String, StatusIcon> icons;

    private StatusIconSet(Map<String, StatusIcon> icons) {
        this.icons = Objects.requireNonNull(icons, "icons");
        // Built eagerly, so a name in ICON_NAMES that is absent from the map makes construction
        // throw via iconFor.
        this.iconSet = this.buildIconSet();
    }

    private static StatusIconSet fromRasters(
            List<RasterIcon> rasters) {
        HashMap<String, StatusIcon> icons = new HashMap<>();
        // Total bytes of all base and companion images so far; it is checked before that image is
        // validated or decoded.
        long totalBytes = 0L;
        for (RasterIcon raster
                : Objects.requireNonNull(rasters, "rasters")) {
            byte[] bytes = raster.bytes();
            totalBytes += bytes.length;
            if (totalBytes > 4194304L) {
                throw new IllegalArgumentException(
                        "the Game Theory status-icon set exceeds its aggregate bound");
            }
            if (!isBoundedPng(bytes)) {
                throw new IllegalArgumentException(
                        "the Game Theory status icon "
                                + raster.name()
                                + " is not a bounded PNG");
            }
            RasterImage image =
                    Images.loadImage(
                            bytes,
                            0,
                            bytes.length);
            int side = image.width();
            ImageRegion companion;
            byte[] companionBytes = raster.companionBytes();
            // An empty companion array means no companion, and the icon then carries null.
            if (companionBytes.length > 0) {
                totalBytes += companionBytes.length;
                if (totalBytes
                        > 4194304L) {
                    throw new IllegalArgumentException(
                            "the Game Theory status-icon set exceeds its bound");
                }
                if (!isBoundedPng(companionBytes)) {
                    throw new IllegalArgumentException(
                            "the Game Theory status icon companion "
                                    + raster.name()
                                    + " is not a bounded PNG");
                }
                RasterImage companionImage =
                        Images.loadImage(
                                companionBytes,
                                0,
                                companionBytes.length);
                // The companion must be larger than the base in both dimensions.
                if (companionImage.width() <= side
                        || companionImage.height() <= image.height()) {
                    throw new IllegalArgumentException(
                            "the Game Theory status icon companion "
                                    + raster.name()
                                    + " is not larger than its base");
                }
                companion = new ImageRegion(
                                companionImage,
                                new Rect(
                                        0,
                                        0,
                                        companionImage.width(),
                                        companionImage.height()));
            } else {
                companion = null;
            }
            // put returns the earlier entry for the same name, so a repeat is caught right after
            // insertion and rejected.
            StatusIcon previous = icons.put(raster.name(), new StatusIcon(
                            image,
                            new Rect(
                                    0,
                                    0,
                                    image.width(),
                                    image.height()),
                            companion));
            if (previous != null) {
                throw new IllegalArgumentException(
                        "the Game Theory status-icon set repeats "
                                + raster.name());
            }
        }
        // With repeats already rejected, equal size means one icon per distinct name given;
        // whether those names match ICON_NAMES is settled only when the constructor builds the
        // set.
        if (icons.size() != OutlineTree.ICON_NAMES.size()) {
            throw new IllegalArgumentException(
                    "the Game Theory status-icon set is incomplete");
        }
        return new StatusIconSet(Map.copyOf(icons));
    }

    /** The bound installable icon set. */
    final IconSet getIconSet() {
        return this.iconSet;
    }

    private IconSet buildIconSet() {
        ArrayList<IconEntry> designs = new ArrayList<>(
                this.icons.size());
        // Iterating ICON_NAMES rather than the map fixes the entry order, and each entry is tagged
        // with that name's ordinal.
        for (String name : OutlineTree.ICON_NAMES) {
            StatusIcon icon = this.iconFor(name);
            IconDescriptor descriptor = new IconDescriptor(
                            icon.image(),
                            icon.bounds(),
                            icon.companion());
            designs.add(new IconEntry(
                            OutlineTree.iconOrdinal(name),
                            descriptor));
        }
        return new IconSet(designs);
    }

    private StatusIcon iconFor(String name) {
        StatusIcon icon = this.icons.get(name);
        if (icon == null) {
            throw new IllegalArgumentException(
                    "the Game Theory status-icon set carries no "
                            + name);
        }
        return icon;
    }

    /**
     * Checks the PNG signature and the IHDR header, and bounds the byte
     * length and the declared pixel count.
     */
    private static boolean isBoundedPng(byte[] bytes) {
        // Rejects arrays too short for the header reads or longer than the per-image byte bound.
        if (bytes.length < MIN_PNG_LENGTH
                || bytes.length
                        > 262144) {
            return false;
        }
        boolean pngSignature =
                bytes[0] == (byte) 0x89
                && bytes[1] == 'P'
                && bytes[2] == 'N'
                && bytes[3] == 'G'
                && bytes[4] == '\r'
                && bytes[5] == '\n'
                && bytes[6] == 0x1A
                && bytes[7] == '\n';
        // Bytes 8 to 15 must hold a first-chunk length of 13 and the IHDR type, so the width and
        // height sit at offsets 16 and 20.
        if (!pngSignature
                || bytes[8] != 0
                || bytes[9] != 0
                || bytes[10] != 0
                || bytes[11] != 13
                || bytes[12] != 'I'
                || bytes[13] != 'H'
                || bytes[14] != 'D'
                || bytes[15] != 'R') {
            return false;
        }
        long width = readUInt32(bytes, 16);
        long height = readUInt32(bytes, 20);
        // Dividing the bound by the height instead of multiplying avoids overflow; because
        // division rounds down, any passing width keeps width times height within the bound, and
        // the height check runs first so the divisor is at least 1.
        return width >= 1L
                && height >= 1L
                && width
                        <= 262144L
                                / height;
    }

    /** Reads a big-endian unsigned 32-bit value. */
    private static long readUInt32(byte[] bytes, int offset) {
        // Each byte is masked after widening to strip sign extension, then shifted into place with
        // the most significant byte first.
        return ((long) bytes[offset] & 0xff) << 24
                | ((long) bytes[offset + 1] & 0xff) << 16
                | ((long) bytes[offset + 2] & 0xff) << 8
                | ((long) bytes[offset + 3] & 0xff);
    }

}

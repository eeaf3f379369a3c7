package BoardGames.UserInterface.Components;

import BoardGames.UserInterface.flags.AssetRoot;
import BoardGames.UserInterface.flags.DecodedImage;
import BoardGames.UserInterface.flags.PngAssetLoader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Resolves and loads the raster images of a toolbar set.
 *
 * <p>Rasters live under the set root either as <code>Resolution&lt;n&gt;/&lt;Name&gt;.png</code>,
 * as a root-level <code>&lt;Name&gt;.png</code>, or, for a raster authored as
 * <code>&lt;Name&gt;.svg</code>, as <code>Generated/Resolution&lt;n&gt;/&lt;Name&gt;.png</code>.</p>
 */
public final class ToolbarAssets
{
    /** Standard toolbar raster resolutions. */
    static final List<Integer> previewResolutions = List.of(24, 32, 48, 64);

    /** Size bound handed to the loader for one raster. */
    static final int maxRasterBytes = 256 * 1024;

    /** Decoded-size bound handed to the loader for one raster. */
    static final int maxDecodedBytes = 256 * 1024;

    /** Bound on the summed decoded data of one toolbar set. */
    static final int maxAggregateBytes = 2 * 1024 * 1024;
    /** Fixed resolutions probed for a higher-resolution companion raster. */
    static final List<Integer> candidateResolutions = List.of(64, 56, 48, 40, 32);

    /**
     * Authored vectors are never opened directly; only their PNGs rendered under this directory
     * are.
     */
    private static final String GENERATED_DIRECTORY = "Generated";
    private static final String RESOLUTION_PREFIX = "Resolution";
    /**
     * Percent at which scaleResolution keeps the base resolution unchanged.
     */
    private static final int FULL_SCALE_PERCENT = 100;
    /**
     * Half of FULL_SCALE_PERCENT, so the integer division rounds half up: 22 at 125% gives (2750 +
     * 50) / 100 = 28 rather than 27.
     */
    private static final int ROUNDING_OFFSET = 50;

    private ToolbarAssets()
    {
    }

    /**
     * Loads the toolbar rasters named by the labels of a toolbar strip.
     *
     * @param toolbarSetRoot the directory holding the toolbar set
     * @param resolution     the pixel resolution of the rasters to open
     * @param presentation   the strip whose labels name the rasters
     * @return the loaded set, in label order
     * @throws IOException              when a raster is absent or cannot be read
     * @throws IllegalArgumentException when a resolution or name is malformed
     */
    public static AssetSet loadToolbarSet(Path toolbarSetRoot, final int resolution, ToolbarDefinition presentation)
            throws IOException
    {
        // Each localization key of the strip doubles as a raster name, so "Start" and "Stop" load
        // as two entries.
        return loadToolbarSet(toolbarSetRoot, resolution,
                Objects.requireNonNull(presentation, "presentation").getLocalizationKeys());
    }

    /**
     * Loads the toolbar rasters named by the given names, in order.
     *
     * <p>Each entry also carries a higher-resolution companion raster when one exists
     * and is larger in both dimensions.</p>
     *
     * @param assetNames the raster names, in open order
     * @throws IOException              when a raster is absent, cannot be read, or the
     *                                  set exceeds its aggregate bound
     * @throws IllegalArgumentException when a resolution or name is malformed
     */
    public static AssetSet loadToolbarSet(Path toolbarSetRoot, final int resolution, List<String> assetNames)
            throws IOException
    {
        Path root = Objects.requireNonNull(toolbarSetRoot, "toolbarSetRoot");
        List<String> names = Objects.requireNonNull(assetNames, "assetNames");
        if (resolution < 1)
        {
            throw new IllegalArgumentException("a toolbar resolution is at least one pixel");
        }
        if (names.isEmpty())
        {
            throw new IllegalArgumentException("a toolbar strip names at least one raster");
        }
        // Validation comes first so a bad resolution or an empty name list fails before the set
        // root is opened.
        List<AssetEntry> entries = new ArrayList<>(names.size());
        // A long keeps the running sum from wrapping before it is compared with the bound.
        long aggregateBytes = 0;
        // Opened once and shared by every base and companion load of this set.
        AssetRoot assetRoot = AssetRoot.open(root);
        for (String name : names)
        {
            Path rasterPath = resolveRasterPath(root, name, resolution);
            DecodedImage image = PngAssetLoader.loadFrom(assetRoot, rasterPath, maxRasterBytes, maxDecodedBytes);
            // The bound is checked after each raster, so the set fails as soon as the running sum
            // passes 2 MiB.
            aggregateBytes += image.getData().length;
            if (aggregateBytes > maxAggregateBytes)
            {
                throw new IOException("the toolbar raster set exceeds its aggregate bound");
            }
            Path alternatePath = findAlternateRasterPath(root, name, resolution);
            DecodedImage alternateImage = null;
            if (alternatePath != null)
            {
                DecodedImage alternate = PngAssetLoader.loadFrom(
                        assetRoot, alternatePath, maxRasterBytes, maxDecodedBytes);
                // A companion must exceed the base in both width and height; a wider but equally
                // tall raster is dropped.
                if (alternate.getWidth() > image.getWidth()
                        && alternate.getHeight() > image.getHeight())
                {
                    alternateImage = alternate;
                    // Only an accepted companion counts toward the aggregate bound; a rejected one
                    // was decoded but is not added.
                    aggregateBytes += alternate.getData().length;
                    if (aggregateBytes > maxAggregateBytes)
                    {
                        throw new IOException("the toolbar raster set exceeds its aggregate bound");
                    }
                }
                else
                {
                    // A rejected companion leaves the entry with neither path nor image, so the
                    // two stay paired.
                    alternatePath = null;
                }
            }
            entries.add(new AssetEntry(name, rasterPath, image, alternatePath, alternateImage));
        }
        return new AssetSet(entries);
    }

    /**
     * Resolves one toolbar raster to a path relative to the set root.
     *
     * <p>Resolution order is: the generated PNG of an authored SVG, the
     * per-resolution PNG, then the root-level PNG. An authored SVG without its
     * generated PNG companion is rejected.</p>
     *
     * @throws IOException when no raster is found or a generated companion is missing
     * @return the chosen set-relative raster path
     */
    public static Path resolveRasterPath(Path toolbarSetRoot, String name, final int resolution)
            throws IOException
    {
        Path root = Objects.requireNonNull(toolbarSetRoot, "toolbarSetRoot");
        String rasterName = Objects.requireNonNull(name, "name");
        if (rasterName.isBlank())
        {
            throw new IllegalArgumentException("a toolbar raster has a name");
        }
        if (resolution < 1)
        {
            throw new IllegalArgumentException("a toolbar resolution is at least one pixel");
        }
        String resolutionDirectory = RESOLUTION_PREFIX + resolution;
        // The vector check wins: when Name.svg exists, a Resolution<n>/Name.png beside it is never
        // chosen, and a missing generated PNG fails instead of falling back.
        if (Files.isRegularFile(root.resolve(rasterName + ".svg")))
        {
            Path generatedPath = Path.of(GENERATED_DIRECTORY, resolutionDirectory, rasterName + ".png");
            if (!Files.isRegularFile(root.resolve(generatedPath)))
            {
                throw new IOException("the authored toolbar vector " + rasterName
                        + " has no generated PNG companion");
            }
            // Returned paths are relative to the set root; the loader receives them together with
            // the opened root.
            return generatedPath;
        }
        Path relative = Path.of(resolutionDirectory, rasterName + ".png");
        if (Files.isRegularFile(root.resolve(relative)))
        {
            return relative;
        }
        // Root-level fallback ignores the resolution, so any requested size can return this same
        // file.
        Path historical = Path.of(rasterName + ".png");
        if (Files.isRegularFile(root.resolve(historical)))
        {
            return historical;
        }
        throw new IOException("the toolbar raster " + rasterName
                + " is absent at resolution " + resolution);
    }

    /**
     * Finds an optional higher-resolution companion for one toolbar raster, under
     * <code>Generated/Resolution&lt;n&gt;/</code> for an authored SVG and under
     * <code>Resolution&lt;n&gt;/</code> otherwise.
     *
     * @return the first existing candidate path, or null when there is none
     */
    public static Path findAlternateRasterPath(
            Path toolbarSetRoot, String name, final int resolution)
    {
        Path root = Objects.requireNonNull(toolbarSetRoot, "toolbarSetRoot");
        String rasterName = Objects.requireNonNull(name, "name");
        if (rasterName.isBlank())
        {
            throw new IllegalArgumentException("a toolbar raster has a name");
        }
        if (resolution < 1)
        {
            throw new IllegalArgumentException("a toolbar resolution is at least one pixel");
        }
        // Unlike resolveRasterPath, there is no root-level fallback here, and a vector is looked
        // up only under Generated.
        boolean authoredVector = Files.isRegularFile(root.resolve(rasterName + ".svg"));
        for (int candidate : candidateResolutions(resolution))
        {
            String directory = RESOLUTION_PREFIX + candidate;
            Path relative = authoredVector
                    ? Path.of(GENERATED_DIRECTORY, directory, rasterName + ".png")
                    : Path.of(directory, rasterName + ".png");
            // The first hit wins, so the order from candidateResolutions is the preference order.
            if (Files.isRegularFile(root.resolve(relative)))
            {
                return relative;
            }
        }
        return null;
    }

    /**
     * Scales a base resolution by a display percentage above 100 and picks the
     * nearest resolution the set provides.
     */
    public static int scaleResolution(Path setRoot, final int baseResolution,
            final int displayPercent) throws IOException
    {
        Path root = Objects.requireNonNull(setRoot, "setRoot");
        if (baseResolution < 1)
        {
            throw new IllegalArgumentException("a raster resolution is at least one pixel");
        }
        // Zero, negative and 100 all keep the base resolution, and the set root is not scanned.
        if (displayPercent <= FULL_SCALE_PERCENT)
        {
            return baseResolution;
        }
        int requested = (baseResolution * displayPercent + ROUNDING_OFFSET)
                / FULL_SCALE_PERCENT;
        // With no resolution directories, the base resolution is returned even though it may not
        // exist on disk.
        List<Integer> resolutions = listResolutions(root);
        return resolutions.isEmpty() ? baseResolution
                : nearestResolution(resolutions, requested);
    }

    /**
     * Reads the resolution directories of a toolbar set, ascending.
     *
     * <p>Scans <code>Generated/</code> when it exists, the set root otherwise.</p>
     */
    static List<Integer> listResolutions(Path setRoot) throws IOException
    {
        Path root = Objects.requireNonNull(setRoot, "setRoot");
        Path generatedRoot = root.resolve(GENERATED_DIRECTORY);
        // When Generated exists, root-level Resolution directories are not scanned at all.
        Path scanRoot = Files.isDirectory(generatedRoot) ? generatedRoot : root;
        if (!Files.isDirectory(scanRoot))
        {
            // An empty list makes scaleResolution fall back to the base resolution.
            return List.of();
        }
        List<Integer> resolutions = new ArrayList<>();
        try (var stream = Files.newDirectoryStream(scanRoot))
        {
            for (Path entry : stream)
            {
                if (!Files.isDirectory(entry))
                {
                    continue;
                }
                int resolution = parseResolutionName(entry.getFileName().toString());
                // Names that parse to 0 are skipped; repeated values, such as from Resolution24
                // and Resolution024, are both kept.
                if (resolution > 0)
                {
                    resolutions.add(resolution);
                }
            }
        }
        // Ascending order is what makes ties in nearestResolution go to the larger resolution.
        resolutions.sort(null);
        return List.copyOf(resolutions);
    }

    /** A decimal-token resolution directory name, or 0 for any other name. */
    private static int parseResolutionName(String name)
    {
        if (!name.startsWith(RESOLUTION_PREFIX))
        {
            return 0;
        }
        String digits = name.substring(RESOLUTION_PREFIX.length());
        if (digits.isEmpty())
        {
            return 0;
        }
        for (int index = 0; index < digits.length(); index++)
        {
            char character = digits.charAt(index);
            // ASCII digits only, so Integer.parseInt never sees a sign or non-ASCII digits.
            if (!(character >= '0' && character <= '9'))
            {
                return 0;
            }
        }
        try
        {
            return Integer.parseInt(digits);
        }
        catch (NumberFormatException overflow)
        {
            // A value beyond int range counts as an unrecognized name rather than failing the
            // scan.
            return 0;
        }
    }

    /** The listed resolution closest to the requested one; ties go to the later entry. */
    private static int nearestResolution(List<Integer> resolutions, int requested)
    {
        // The caller guarantees a non-empty list.
        Integer best = resolutions.getFirst();
        // With 24, 32, 48 and 64 and a request of 36, the distances are 12, 4, 12 and 28, so 32
        // wins.
        int bestDistance = Math.abs(best - requested);
        for (Integer candidate : resolutions)
        {
            int distance = Math.abs(candidate - requested);
            // Using <= keeps the later of equal distances: for 40 between 32 and 48, 48 is chosen.
            if (distance <= bestDistance)
            {
                best = candidate;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** Twice the slot resolution, then the fixed candidates above the slot resolution. */
    static List<Integer> candidateResolutions(int slotResolution)
    {
        List<Integer> candidates = new ArrayList<>();
        // Throws ArithmeticException when twice the resolution exceeds int range.
        int canonical = Math.multiplyExact(slotResolution, 2);
        candidates.add(canonical);
        for (int resolution : candidateResolutions)
        {
            // For 24 this yields 48, 64, 56, 40 and 32. For 32 it yields 64, 56, 48 and 40. For 64
            // only 128 remains.
            if (resolution > slotResolution && resolution != canonical)
            {
                candidates.add(resolution);
            }
        }
        return List.copyOf(candidates);
    }

}

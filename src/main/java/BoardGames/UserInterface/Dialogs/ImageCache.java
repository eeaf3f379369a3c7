package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Core.Raster.RasterImage;

import java.util.HashMap;
import java.util.Map;

/**
 * Decoded images by key; a key whose image cannot be read or decoded is cached as {@code null}.
 */
final class ImageCache {
	private final Map<String, RasterImage> cache = new HashMap<>();
	final RasterImage loadImage(LegendArchive archive, String ref) {
		// A blank key returns null without reading or caching anything.
		if (ref.isBlank()) return null;
		// containsKey is needed because failures are cached as null, which get alone cannot tell
		// from an unseen key.
		if (cache.containsKey(ref)) return cache.get(ref);
		RasterImage image;
		try { image = LegendPickerDialog.decodeImage(archive.readImage(ref), LegendPickerDialog.MAX_IMAGE_PIXELS); }
		catch (RuntimeException absent) { image = null; }
		cache.put(ref, image);
		return image;
	}
}

package BoardGames.UserInterface.Components.Tabs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Reads the Game Theory status icons from an icon set's folder: for each name of
 * {@link OutlineTree#ICON_NAMES} the base image {@code <name>-<size>.png} (or {@code <name>.png}),
 * and, when the interface is scaled up, the larger companion {@code <name>-<scaled size>.png} where
 * the set has one.
 */
final class IconLoader implements Callable<List<RasterIcon>> {

	/** The interface scale, in percent, at which no companion image is needed. */
	private static final int UNSCALED = 100;

	private final Path directory;
	private final int iconSize;
	private final int scale;

	/**
	 * @param directory the icon set's folder
	 * @param iconSize  the icon size in pixels
	 * @param scale     the interface scale in percent
	 */
	IconLoader(Path directory, int iconSize, int scale) {
		this.directory = Objects.requireNonNull(directory, "directory");
		if (iconSize <= 0 || scale <= 0) {
			throw new IllegalArgumentException("an icon set needs a positive size and scale");
		}
		this.iconSize = iconSize;
		this.scale = scale;
	}

	/** Reads every status icon; a missing or unreadable base image fails the whole set. */
	List<RasterIcon> load() throws IOException {
		List<RasterIcon> icons = new ArrayList<>(OutlineTree.ICON_NAMES.size());
		// Computed in long so a large size and scale cannot overflow before the division.
		int scaledSize = Math.toIntExact((long) iconSize * scale / UNSCALED);
		for (String name : OutlineTree.ICON_NAMES) {
			byte[] base = readBase(name);
			byte[] companion = new byte[0];
			if (scaledSize > iconSize) {
				Path larger = directory.resolve(name + "-" + scaledSize + ".png");
				if (Files.isRegularFile(larger)) {
					companion = Files.readAllBytes(larger);
				}
			}
			icons.add(new RasterIcon(name, base, companion));
		}
		return List.copyOf(icons);
	}

	@Override
	public List<RasterIcon> call() throws IOException {
		return load();
	}

	private byte[] readBase(String name) throws IOException {
		Path sized = directory.resolve(name + "-" + iconSize + ".png");
		if (Files.isRegularFile(sized)) {
			return Files.readAllBytes(sized);
		}
		Path plain = directory.resolve(name + ".png");
		if (Files.isRegularFile(plain)) {
			return Files.readAllBytes(plain);
		}
		throw new IOException("the status icon " + name + " is missing from " + directory);
	}
}

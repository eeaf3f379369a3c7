package BoardGames.UserInterface.Components.board;

import java.nio.file.Path;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * A board theme the presenter offers its view after the theme file changed: its name and folder.
 * The view loads it in the background ({@link #call()}) and hands the loaded artwork back through
 * {@link #apply}, which the presenter accepts only while this is still its current offer.
 */
final class ArtRequest implements Callable<ThemeArtwork> {

	private final BoardPresenter presenter;
	private final Path path;
	private final String name;

	ArtRequest(BoardPresenter presenter, Path path, String name) {
		this.presenter = Objects.requireNonNull(presenter, "presenter");
		this.path = Objects.requireNonNull(path, "path");
		this.name = Objects.requireNonNull(name, "name");
	}

	/** The theme's name as its identity file gives it. */
	String getName() {
		return name;
	}

	Path getPath() {
		return path;
	}

	/** Loads the theme's artwork; null when it cannot be loaded. */
	@Override
	public ThemeArtwork call() {
		return presenter.presentation.loadBoardFile(path);
	}

	/**
	 * Completes the offer with the loaded artwork (null for a failed load). Returns the artwork to
	 * show, or null when the offer was withdrawn or superseded, or nothing loaded.
	 */
	ThemeArtwork apply(ThemeArtwork artwork) {
		return presenter.completeFileRequest(this, artwork);
	}
}

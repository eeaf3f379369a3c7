package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;

/**
 * What the content loader of a {@link ContentDownloadOpener} belongs to: the application whose
 * content it downloads, and whose scheduler and dialogs serve it.
 */
final class ContentLoaderHost {
	private final BoardGameApplication application;

	ContentLoaderHost(final BoardGameApplication application) {
		this.application = Objects.requireNonNull(application, "application");
	}

	/** The application the downloads are for. */
	BoardGameApplication application() {
		return application;
	}

	@Override
	public String toString() {
		return "content loader of " + application;
	}
}

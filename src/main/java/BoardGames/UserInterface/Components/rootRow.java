package BoardGames.UserInterface.Components;

import java.nio.file.Path;
import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Hands the result of a material picture reload, or its failure, back to the status bar presenter
 * with the revision and folder the load was started for.
 */
final class rootRow implements BiConsumer<MaterialSprites, Throwable> {
	private final StatusBarPresenter presenter;
	private final long revision;
	private final Path folder;

	rootRow(StatusBarPresenter presenter, long revision, Path folder) {
		this.presenter = Objects.requireNonNull(presenter, "presenter");
		this.revision = revision;
		this.folder = Objects.requireNonNull(folder, "folder");
	}

	@Override
	public void accept(MaterialSprites sprites, Throwable failure) {
		presenter.onPathLoaded(revision, folder, failure == null ? sprites : null, failure);
	}
}

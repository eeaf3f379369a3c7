package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * The scheduled open of the content download dialog: runs on the application's scheduler and
 * lets the {@link ContentDownloadOpener} show the dialog if the loader still has work.
 */
final class Bootstrap implements Runnable {
	private final ContentDownloadOpener owner;

	Bootstrap(final ContentDownloadOpener owner) {
		this.owner = Objects.requireNonNull(owner, "owner");
	}

	@Override
	public void run() {
		owner.download();
	}
}

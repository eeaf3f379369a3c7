package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.GameRecord;

import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletionException;

/**
 * Supplies the games captured by the retries of an explicit save: waits until they have a capture
 * taken at a settled revision, and fails with {@link CaptureFailedException} when they give up or
 * are cancelled.
 */
final class CapturedSnapshotSupplier implements RevisionSupplier {
	private final SaveRetryTask retries;
	private volatile long revision;

	CapturedSnapshotSupplier(SaveRetryTask retries) {
		this.retries = Objects.requireNonNull(retries, "retries");
	}

	@Override
	public GameRecord get() {
		final StampedResult captured;
		try {
			captured = retries.result.join();
		} catch (CancellationException | CompletionException e) {
			throw new CaptureFailedException();
		}
		revision = captured.stamp();
		return captured.set().games();
	}

	@Override
	public SaveRetryTask retries() {
		return retries;
	}

	@Override
	public long revision() {
		return revision;
	}
}

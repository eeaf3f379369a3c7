package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGamesCore.GameRecord.GameRecord;

import java.util.Objects;

/**
 * The application's session as the place an analysis result is merged into: its collection at
 * its revision. After the merge the collection counts as changed, captures taken before it are
 * outdated, and the views show the merged games.
 */
final class AnalysisContextFactory implements SaveTarget {
	private final BoardGameApplication application;

	AnalysisContextFactory(BoardGameApplication application) {
		this.application = Objects.requireNonNull(application, "application");
	}

	@Override
	public GameRecord current() {
		return application.session.collection();
	}

	@Override
	public long stamp() {
		return application.session.revision();
	}

	/** The merged records are unsaved changes of the collection. */
	@Override
	public void commitRecords() {
		application.session.markModified();
	}

	/** A new revision, so that captures of the collection taken before the merge are outdated. */
	@Override
	public void clearPending() {
		application.session.notifyChanged();
	}

	/** The views show the session again, with the merged games. */
	@Override
	public void notifyMerged() {
		application.session.refresh();
	}
}

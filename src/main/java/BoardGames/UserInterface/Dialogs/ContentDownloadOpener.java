package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.loading.ContentLoader;
import ApplicationFramework.content.ContentContext;
import ApplicationFramework.content.ContentFailureListener;

import BoardGames.UserInterface.BoardGameApplication;

import content.source.ContentSource;

/**
 * Opens the content download dialog when the content loader has recorded
 * failures, making sure that only one opening is pending at a time.
 */
public final class ContentDownloadOpener implements ContentFailureListener {

	static final String openFailedMessage = "The content download window could not be opened";

	private final BoardGameApplication application;
	private final ContentLoader contentLoader;

	private final Object lock = new Object();
	/**
	 * Set on the first scheduled open and never cleared, so startDownload schedules at most once
	 * for the life of this object.
	 */
	private boolean requested;
	/**
	 * True from scheduling until the dialog finishes or fails to open. While it is set, no second
	 * open is scheduled.
	 */
	private boolean openPending;

	/**
	 * Creates a facade for content download dialogs.
	 *
	 * @param application the board-game application that scheduler and dialog services belong to
	 */
	public ContentDownloadOpener(BoardGameApplication application) {
		this.application = application;
		ContentLoaderHost h = new ContentLoaderHost(application);
		contentLoader = new ContentLoader(h);
	}

	/**
	 * Records a content failure and opens the download dialog if the loader
	 * needs it.
	 *
	 * @param source source of the content that could not load
	 * @param contentType name of the content that could not load
	 */
	@Override
	public void open(ContentSource source, String contentType) {
		// The failure is recorded before the check so that needsAttention already sees it.
		contentLoader.addFailure(source, contentType);
		startDownload();
	}

	/**
	 * Passes both values to the content loader and opens the download dialog
	 * if the loader needs it.
	 */
	@Override
	public void openAt(int x, int y) {
		contentLoader.update(x, y);
		startDownload();
	}

	/**
	 * Records a content failure without opening the dialog.
	 *
	 * @param source source of the content that could not load
	 * @param contentType name of the content that could not load
	 */
	@Override
	public void queue(ContentSource source, String contentType) {
		contentLoader.queueFailure(source, contentType);
	}

	/**
	 * Tells the content loader that the named content has loaded.
	 *
	 * @param contentType name of the content
	 */
	@Override
	public void load(String contentType) {
		contentLoader.markLoaded(contentType);
	}

	/**
	 * Passes a failure and its cause to the content loader.
	 *
	 * @param contentContext context of the failed content
	 * @param cause the failure
	 */
	@Override
	public void fail(ContentContext contentContext, Throwable cause) {
		contentLoader.addError(contentContext, cause);
	}

	/**
	 * Resets the content loader.
	 */
	@Override
	public void finish() {
		contentLoader.reset();
	}

	/**
	 * Opens the download dialog if the loader needs it and no opening is pending.
	 */
	@Override
	public void cancel() {
		// Unlike startDownload, this path ignores requested, so it can reopen the dialog once the
		// previous one has finished.
		if (contentLoader.needsAttention()) {
			setDownloading(false);
		}
	}

	/**
	 * Opens the download dialog once, if the loader needs it.
	 */
	private void startDownload() {
		if (contentLoader.needsAttention()) {
			setDownloading(true);
		}
	}

	/**
	 * Schedules the dialog to open unless an opening is pending or, when
	 * {@code downloading} is true, one has already been requested.
	 *
	 * @param downloading whether an earlier request should prevent a new one
	 */
	private void setDownloading(boolean downloading) {
		synchronized (lock) {
			// When downloading is true, any earlier request blocks this one. When it is false,
			// only a pending open does.
			if ((downloading && requested) || openPending) {
				return;
			}
			// Both flags are set under the lock before submitting, so a concurrent caller sees the
			// pending open and returns.
			requested = true;
			openPending = true;
		}
		try {
			application.queueOpening(new Bootstrap(this));
		} catch (RuntimeException e) {
			// Clears only the pending flag. A later cancel may retry, but startDownload will not.
			onFinished(null);
			DialogMessages.reportError(application, openFailedMessage, e);
		}
	}

	/** Shows one content download dialog when the loader still has work. */
	final void download() {
		try {
			// The failures may be resolved by the time the scheduled task runs. In that case only
			// the guard is released.
			if (contentLoader.isResolved()) {
				onFinished(null);
				return;
			}

			ContentDownloadDialog dialog = new ContentDownloadDialog(application, contentLoader);
			// onFinished is the completion callback, so the guard stays set until the dialog
			// closes.
			dialog.show(application.dialogOwner(), this::onFinished);
		} catch (RuntimeException e) {
			onFinished(null);
			DialogMessages.reportError(application, openFailedMessage, e);
		}
	}

	/** Clears the pending-open guard after the dialog completes. */
	private void onFinished(Void ignored) {
		synchronized (lock) {
			openPending = false;
		}
	}
}

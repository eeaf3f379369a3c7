package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Downloads.ContentDownloader;
import ApplicationFramework.UserInterface.Downloads.DownloadListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.ColumnBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.MessageView;
import ApplicationFramework.UserInterface.Toolkit.Controls.MessageViewBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ProgressBar;
import ApplicationFramework.UserInterface.Toolkit.Controls.ProgressRange;
import ApplicationFramework.UserInterface.Toolkit.Controls.Row;
import ApplicationFramework.UserInterface.Toolkit.Controls.RowBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.WindowSize;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.RichText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.RichTextBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextDecoration;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextWeight;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowId;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowIds;

import BoardGames.UserInterface.BoardGameApplication;


import java.util.List;
import java.util.function.Consumer;

/**
 * The content download dialog: a message, a progress bar and a percentage readout, updated from a
 * {@link ContentDownloader}.
 *
 * <p>Progress arrives on the downloader's own thread, so {@link #updateProgress} only stores it and
 * signals a {@link ProgressTick}; the bar and readout are rewritten on the UI thread from the newest
 * stored state.
 */
public final class ContentDownloadDialog extends BoardGameDialog<Void> implements DownloadListener {

    /** The dialog's id. */
    static final String DIALOG_ID = "contentDownload";

    /** The dialog's key. */
    public static final SemanticKey DIALOG_KEY = rootKey(DIALOG_ID);

    /** The dialog's window id. */
    public static final WindowId WINDOW_KEY = new WindowId(DIALOG_ID);

    /** The window id derived from {@link #DIALOG_KEY}. */
    public static final WindowId OPEN_COMMAND = WindowIds.forKey(ContentDownloadDialog.DIALOG_KEY);

    static final int WIDTH = 420;
    static final int HEIGHT = 150;

    /** The bar's full extent: progress maps onto it as a percent. */
    static final int PROGRESS_MAX = 100;

    /**
     * Counts as complete, so before the first report the bar is reset and the readout stays empty.
     */
    private static final ProgressState NO_PROGRESS = new ProgressState(true, 0);

    /**
     * A tick carries no value, so one shared instance serves every post.
     */
    private static final ProgressTick PROGRESS_TICK = new ProgressTick();

    private final ContentDownloader downloader;
    /** Guards the stored state: the downloader reports from its own thread. */
    private final Object lock = new Object();
    /**
     * onTick is wrapped by onUiThread, which is how ticks posted from the downloader's thread
     * reach the widgets.
     */
    private final Consumer<ProgressTick> progressHandler;

    /** The newest state the downloader reported. */
    private ProgressState progress = NO_PROGRESS;

    /** True while a tick is signaled but not yet handled, so only one is posted at a time. */
    private boolean pending;

    private ProgressBar progressBar;
    private Label percentLabel;

    ContentDownloadDialog(final BoardGameApplication application, final ContentDownloader downloader) {
        super(application, DIALOG_ID, application.localization.DOWNLOAD_CONTENT_TITLE,
                DIALOG_ID, false);
        this.downloader = downloader;
        this.progressHandler = onUiThread((Consumer<ProgressTick>) this::onTick);
    }

    protected List<Control> createContent() {
        final String title = this.getTitle();

        final String text = this.application.localization
                .DOWNLOAD_CONTENT_TEXT.text();
        final RichTextBuilder builder = RichText.builder(text);
        final int length = text.length();
        // Styling is skipped for empty text, where the range 0..0 would be empty.
        if (length > 0) {
            builder.style(0, length, TextWeight.NORMAL, TextDecoration.NONE);
        }
        final RichText richText = builder.build();
        // A blank text falls back to the dialog title.
        final MessageViewBuilder messageBuilder = MessageView.builder(childKey("message"), textOrDefault(text));
        messageBuilder.richText(richText);
        final MessageView message = messageBuilder.build();

        this.progressBar = new ProgressBar(childKey("bar"),
                title, new ProgressRange(0, PROGRESS_MAX));
        this.percentLabel = new Label(childKey("percent"),
                title, "");
        // The percentage sits in a row beside the bar, under the message.
        final RowBuilder rowBuilder = Row.builder(List.of(this.progressBar, this.percentLabel));
        rowBuilder.id(childKey("barRow"));
        // The bar takes the row's spare width; the readout keeps its natural width.
        rowBuilder.grow(this.progressBar);
        final ColumnBuilder columnBuilder = Column.builder(List.of(message, rowBuilder.build()));
        columnBuilder.id(childKey("band.column"));
        final Column column = columnBuilder.build();
        return List.of(new CenteredContentPane(childKey("band"), column));
    }

    @Override
    protected void onReload() {
        this.rebuildControls();
    }

    /** OK closes the dialog; the download goes on without it. */
    @Override
    protected void onAccept() {
        close();
    }

    /** However the dialog closes (OK, Cancel, Escape, the close box), it stops hearing the download. */
    @Override
    protected void onClosed() {
        this.downloader.setListener(null);
        super.onClosed();
    }

    protected WindowSize preferredSize() {
        return WindowSize.of(WIDTH, HEIGHT);
    }

    protected void onShow() {
        // Register with the downloader, then paint the current state.
        this.downloader.setListener(this);
        // This paint also clears pending, and it needs the bar and label that createContent built.
        this.fallbackOutcome();
    }

    /**
     * Called on the downloader's thread. Only stores the state and signals a tick; the widgets are
     * rewritten on the UI thread.
     */
    public void updateProgress(final boolean complete, final int got, final int total) {
        // Computed outside the lock; only the stored state and the flag need guarding.
        final int percent = ContentDownloader.percent(got, total);
        // The state and the pending flag change under one lock, so a stored value is never left
        // without a tick to paint it.
        synchronized (this.lock) {
            this.progress = new ProgressState(complete, percent);
            // A tick is already queued and will read this newer state, so a second post would only
            // repaint the same value.
            if (this.pending) {
                return;
            }

            this.pending = true;
        }
        // Posted outside the lock, so the lock is never held while the handler runs.
        this.progressHandler.accept(PROGRESS_TICK);
    }

    public void refresh() {
        this.rebuildControls();
    }

    /** Runs on the UI thread. */
    private void onTick(final ProgressTick tick) {
        this.fallbackOutcome();
    }

    /** Rewrites the bar and the percentage readout from the newest stored state. */
    private void fallbackOutcome() {
        final ProgressState state;
        synchronized (this.lock) {
            // Cleared in the same lock as the read: a report stored after this read sets pending
            // again and posts a fresh tick.
            this.pending = false;
            state = this.progress;
        }
        // A complete state resets the bar and empties the readout; screen readers then get the
        // title instead.
        if (state.complete()) {
            this.progressBar.reset();

            // No percentage is shown in this state.
            final StyledText emptyText = StyledText.plain("");
            this.percentLabel.setText(emptyText);
            final String title = this.getTitle();
            this.percentLabel.setAccessibleText(title);
            return;
        }

        final int percent = state.percent();
        // For 37 percent the bar gets ProgressRange(37, 100) and the readout shows "37%".
        final ProgressRange range = new ProgressRange(percent, PROGRESS_MAX);
        this.progressBar.setRange(range);

        final String label = percent + "%";
        final StyledText labelText = StyledText.plain(label);
        this.percentLabel.setText(labelText);
        this.percentLabel.setAccessibleText(label);
    }

    /** The text, or the dialog title when the text is blank. */
    private String textOrDefault(final String text) {
        // isBlank also treats whitespace-only text as blank, so that text falls back to the title
        // too.
        if (text.isBlank()) {
            return this.getTitle();
        }

        return text;
    }
}

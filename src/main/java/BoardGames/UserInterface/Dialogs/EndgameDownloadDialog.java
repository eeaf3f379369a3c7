package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.ActionHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.AlignedBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.DisplayOptions;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalLayout;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.ProgressBar;
import ApplicationFramework.UserInterface.Toolkit.Controls.ProgressValue;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPolicy;
import ApplicationFramework.UserInterface.Toolkit.Controls.TitledPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalLayout;
import ApplicationFramework.UserInterface.Toolkit.Controls.Visibility;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Services.Endgame.EndgameFile;
import BoardGamesCore.Services.Endgame.EndgameService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/// The endgame-database download dialog.
///
/// Shows an overall progress row and one row per file of a [`DatabaseDownload`].
/// The rows are built once and updated in place from the download's snapshots.
public final class EndgameDownloadDialog extends BoardGameDialog<Object> {
	
	/// The dialog identifier.
	static final String DIALOG_ID = "endgameDownload";
	
	/// The requested width.
	static final int WIDTH = 600;
	
	/// The scale of the overall progress bar.
	static final int BAR_MAX = 100;
	
	/// The scale of the per-file progress bars and of [#percentOf].
	static final int PROGRESS_SCALE = 10_000;
	
	/// The value passed to the listener when a refresh is requested.
	private static final EmptyRecord EMPTY_STATE = new EmptyRecord();
	
	static final Runnable NO_OP = new NoOpRunnable();
	
	/// The download this dialog shows.
	private final DatabaseDownload download;
	
	/// Runs [#onProgress] for a requested refresh.
	private final Consumer<EmptyRecord> listener;
	
	/// One view per file row, in the order of the snapshot's rows.
	private final List<DownloadRowView> rows = new ArrayList<>();
	
	/// Whether a refresh has been requested and has not run yet; guarded by the
	/// download's lock.
	private boolean downloading;
	
	/// The overall row's labels and bar.
	private Label overallText;
	/// @see #overallText
	private ProgressBar overallBar;
	/// @see #overallText
	private Label overallCount;
	
	/// The OK button, shown only while the download runs.
	private Button okButton;
	/// The Cancel button; it reads Close once the download has finished.
	private Button cancelButton;
	
	/// Creates a download dialog for the given download.
	EndgameDownloadDialog(BoardGameApplication application, DatabaseDownload download) {
		super(application, DIALOG_ID, application.localization.ENDGAME_DATABASE_DOWNLOAD_TITLE,
			DIALOG_ID, false);
		this.download = Objects.requireNonNull(download, "download");
		// Refreshes requested through fallbackOutcome reach onProgress through this wrapper rather
		// than directly.
		listener = onUiThread((Consumer<EmptyRecord>) this::onProgress);
	}
	
	/// Creates the [`DatabaseDownload`] for the given service and files.
	public static DatabaseDownload createDownload(BoardGameApplication application,
			EndgameService service, List<EndgameFile> urls) {
		// The service must not be `null`; the file list is passed on as given.
		var downloads = new DownloadService(Objects.requireNonNull(service, "service"));
		return new DatabaseDownload(application, downloads, urls);
	}
	
	@Override
	protected List<Control> buildContent() {
		var localization = application.localization;
		// One snapshot builds every row. Later refreshes index [#rows] by position, so later
		// snapshots must list the same rows in the same order.
		var state = download.snapshot();
		var overallLabel = localization.ENDGAME_DATABASE_DOWNLOAD_OVERALL_PROGRESS.text();
		overallText = new Label(semanticKey("overallText"), orPlaceholder(state.overallText()), state.overallText());
		var overallRow = createPair("overallRow",
			(overallBar = new ProgressBar(semanticKey("bar"), overallLabel, new ProgressValue(state.overallProgress(), BAR_MAX))),
			(overallCount = new Label(semanticKey("overallCount"), orPlaceholder(state.overallCount()), state.overallCount())));
		var overall = wrapWithTitle(overallLabel,
			VerticalLayout.builder(List.of(overallText, overallRow)).build());
		var individualLabel = localization.ENDGAME_DATABASE_DOWNLOAD_INDIVIDUAL.text();
		var rowPanels = new ArrayList<Control>();
		var engineRows = state.rows();
		// The index is part of each row's keys and fixes the row's place in [#rows].
		for (var index = 0; index < engineRows.size(); index++) {
			rowPanels.add(createRow(index, engineRows.get(index)));
		}
		var rowsPanel = VerticalLayout.builder(rowPanels).build();
		var viewport = ScrollPane.builder(rowsPanel);
		viewport.key(semanticKey("rows.viewport"));
		viewport.policy(ScrollPolicy.AS_NEEDED);
		viewport.fitToWidth(true);
		var individual = wrapWithTitle(individualLabel, viewport.build());
		// OK is shown only while the download runs; Cancel reads Close once it has finished.
		var ok = Button.builder(semanticKey("ok"));
		ok.text(localization.DIALOG_OK.text());
		ok.onAction((ActionHandler) this::onOkClicked);
		var running = state.isRunning();
		// OK starts hidden when the download is not running at build time.
		ok.displayOptions(new DisplayOptions(true, running ? Visibility.VISIBLE : Visibility.COLLAPSED));
		okButton = ok.build();
		var cancelText = getButtonText(running);
		var cancel = Button.builder(semanticKey("cancel"));
		cancel.text(cancelText);
		cancel.onAction((ActionHandler) this::onCancel);
		cancelButton = cancel.build();
		return List.of(overall, individual,
			AlignedBox.builder(HorizontalLayout.builder(List.of(okButton, cancelButton))
				.build())
				.horizontal(HorizontalAlignment.END)
				.vertical(VerticalAlignment.CENTER)
				.build());
	}
	
	/// Wraps content in a framed box named after its caption.
	private static TitledPane wrapWithTitle(String caption, Control content) {
		var pane = TitledPane.builder(content);
		pane.title(caption);
		return pane.build();
	}
	
	@Override
	protected boolean isResizable() {
		return false;
	}
	
	/// Accepting the dialog is its OK action.
	@Override
	protected void onReload() {
		onAccept();
	}
	
	@Override
	protected void onAccept() {
		close();
	}
	
	@Override
	protected boolean closesOnEscape() {
		return true;
	}
	
	@Override
	protected boolean hasCancelButton() {
		return false;
	}
	
	@Override
	protected Size preferredSize() {
		return Size.of(WIDTH, 0);
	}
	
	@Override
	protected void onShown() {
		// This picks up any progress made between building the content and showing the dialog.
		refresh();
	}
	
	/// Closes the dialog.
	private void onOkClicked(ActionEvent event) {
		close();
	}
	
	/// Closes the dialog, asking first while the download still runs.
	private void onCancel(ActionEvent event) {
		// Once the download is no longer running, Cancel closes the dialog without asking.
		if (!download.isDownloading()) {
			close();
			return;
		}
		var localization = application.localization;
		var message = localization.ENDGAME_DATABASE_DOWNLOAD_CONFIRM_CANCEL.text();
		var title = localization.ENDGAME_DATABASE_DOWNLOAD_CONFIRM_CANCEL_TITLE.text();
		var choices = List.of(localization.DIALOG_YES.text(),
			localization.DIALOG_NO.text());
		application.getDialogFacade().showOptions(message, title, choices,
			new CancelConfirmation(download));
	}
	
	/// Requests a refresh of the rows, unless one is already pending.
	final void fallbackOutcome() {
		// Requests are coalesced: only the first call after a refresh passes. Later calls return
		// until refresh clears the flag.
		synchronized (download.lock) {
			if (downloading) return;
			downloading = true;
		}
		// The listener is called outside the lock.
		listener.accept(EMPTY_STATE);
	}
	
	/// Runs a requested refresh.
	private void onProgress(EmptyRecord ignored) {
		refresh();
	}
	
	/// Clears the pending flag and brings the rows and buttons in line with the
	/// download's current snapshot.
	private void refresh() {
		synchronized (download.lock) {
			// The flag is cleared before the snapshot is taken. Progress reported after the
			// snapshot then requests another refresh instead of being dropped.
			downloading = false;
		}
		var state = download.snapshot();
		setLabel(overallText, state.overallText());
		overallBar.setProgress(new ProgressValue(state.overallProgress(), BAR_MAX));
		setLabel(overallCount, state.overallCount());
		var engineRows = state.rows();
		for (var index = 0; index < engineRows.size(); index++) {
			var row = engineRows.get(index);
			// This fails if a snapshot has more rows than when the content was built.
			updateRow(rows.get(index), row);
		}
		var running = state.isRunning();
		okButton.setVisibility(running ? Visibility.VISIBLE : Visibility.COLLAPSED);
		cancelButton.setText(StyledText.plain(getButtonText(running)));
	}
	
	/// Copies one file's progress into its row.
	private void updateRow(DownloadRowView row, EngineDownloadRow engineRow) {
		setLabel(row.sizeLabel(), engineRow.sizeText());
		// File bars use the 0 to 10 000 scale of percentOf; the overall bar uses 0 to 100.
		row.bar().setProgress(new ProgressValue(engineRow.progress(), PROGRESS_SCALE));
		setLabel(row.progressLabel(), engineRow.progressText());
		setLabel(row.statusLabel(), engineRow.status());
	}
	
	/// Writes a text into a label, with a placeholder description for blank text.
	private void setLabel(Label label, String text) {
		label.setText(StyledText.plain(text));
		// Blank text keeps a placeholder description while the label shows the blank text.
		label.setDescription(orPlaceholder(text));
	}
	
	/// Builds one file row: name and size, the bar, then the progress text and the
	/// status. The row's updatable controls are recorded in [#rows].
	private Control createRow(int index, EngineDownloadRow engineRow) {
		var prefix = "row." + index;
		var name = engineRow.name();
		var nameLabel = Label.keyedBuilder(semanticKey(prefix + ".name"), StyledText.plain(name))
			.build();
		var sizeLabel = new Label(semanticKey(prefix + ".size"), orPlaceholder(engineRow.sizeText()),
			engineRow.sizeText());
		var header = createPair(prefix + ".header", nameLabel, sizeLabel);
		var bar = new ProgressBar(semanticKey(prefix + ".bar"), name, new ProgressValue(engineRow.progress(), PROGRESS_SCALE));
		var barText = new Label(semanticKey(prefix + ".barText"), orPlaceholder(engineRow.progressText()),
			engineRow.progressText());
		var status = new Label(semanticKey(prefix + ".status"), orPlaceholder(engineRow.status()),
			engineRow.status());
		var progress = createPair(prefix + ".footer", barText, status);
		// Views are added in snapshot order; refresh depends on this.
		rows.add(new DownloadRowView(sizeLabel, bar, barText, status));
		return VerticalLayout.builder(List.of(header, bar, progress))
			.build();
	}
	
	/// Lays out two controls side by side under one key; the first one grows.
	private HorizontalLayout createPair(String name, Control first, Control second) {
		var pair = HorizontalLayout.builder(List.of(first, second));
		pair.key(semanticKey(name));
		pair.grow(first);
		return pair.build();
	}
	
	/// Cancel while the download runs, Close once it has finished.
	private String getButtonText(boolean running) {
		var localization = application.localization;
		return running
			? localization.ENDGAME_DATABASE_DOWNLOAD_CANCEL.text()
				: localization.ENDGAME_DATABASE_DOWNLOAD_CLOSE.text();
	}
	
	/// Replaces a blank text with the placeholder text.
	private String orPlaceholder(String text) {
		return text.isBlank() ? placeholderText() : text;
	}
	
	/// Converts a part of a total to the [#PROGRESS_SCALE], clamped to zero and
	/// the full scale.
	static int percentOf(long part, long total) {
		// A part of zero or less gives 0. A total of zero or less is treated as 1, so any positive
		// part then gives the full scale.
		if (part <= 0) return 0;
		var denominator = Math.max(total, 1);
		// For example, 1 of 3 gives 3333, and 2500 of 10 000 gives 2500. Values are truncated, not
		// rounded.
		return part >= denominator
			? PROGRESS_SCALE
				: (int) (PROGRESS_SCALE * ((double) part / denominator));
	}
	
	/// Formats a value on the [#PROGRESS_SCALE] as a percentage with one decimal.
	static String formatPercent(int hundredths) {
		// For example, 3333 gives "33.3%", 10 000 gives "100.0%" and 5 gives "0.0%"; the second
		// decimal is dropped.
		return (hundredths / 100) + "." + ((hundredths % 100) / 10) + "%";
	}
	
	/// Formats a byte count with a binary unit prefix and one decimal.
	static String formatBytes(long bytes) {
		// Counts below 1024 are shown as whole bytes with no decimal.
		if (bytes < 1024) return bytes + " B";
		// The unit is the truncated base-1024 logarithm: 1536 gives unit 1, and 1536 / 1024 gives
		// "1.5 KB". A long reaches at most unit 6, 'E'.
		var unit = (int) (Math.log(bytes) / Math.log(1024));
		// String.format uses the default locale, so the decimal separator may be a comma.
		return String.format("%.1f %sB", (bytes / Math.pow(1024, unit)),
			Character.valueOf("KMGTPE".charAt(unit - 1)));
	}
	
}

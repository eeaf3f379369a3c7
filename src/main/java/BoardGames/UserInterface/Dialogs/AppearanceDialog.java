/*
 * Lets the user change a board game's appearance live and then save it: every control handler
 * writes its choice straight into application.appearance, marks the dialog as edited and rebuilds
 * the status line. Preset and board choices are read through saver on the boardReaders executor,
 * and each request carries a stamp from requestCounter; only an answer whose stamp still matches
 * is applied. A Save asked for while a read is pending is queued in savePending and runs once the
 * read is in, and every gesture is ignored while saving is set. setSaverFrom must run before any
 * gesture, because the handlers call saver.run; revertPreview clears saver so that late answers
 * are dropped, and restores the baseline when something was changed. The static open, startLoading
 * and finishLoading methods load the catalogue as a task of the main window before the dialog is
 * built and shown.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.CheckBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.CheckEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.CheckListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentHolder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.DisplayOptions;
import ApplicationFramework.UserInterface.Toolkit.Controls.FixedWidth;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormLayout;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormRow;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalPadding;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.LongRange;
import ApplicationFramework.UserInterface.Toolkit.Controls.Orientation;
import ApplicationFramework.UserInterface.Toolkit.Controls.Padded;
import ApplicationFramework.UserInterface.Toolkit.Controls.PreviewOption;
import ApplicationFramework.UserInterface.Toolkit.Controls.RichTextLabel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Row;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollMode;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.Separator;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skin;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinAssignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.Slider;
import ApplicationFramework.UserInterface.Toolkit.Controls.SliderEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Surface;
import ApplicationFramework.UserInterface.Toolkit.Controls.Tab;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabPage;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabStrip;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabView;
import ApplicationFramework.UserInterface.Toolkit.Controls.TaskContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.TaskRunner;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToggleButton;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToggleEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToggleListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalPadding;
import ApplicationFramework.UserInterface.Toolkit.Controls.Visibility;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ScrollSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.FontWeight;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextAttribute;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopEnvironment;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowOwner;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.ControlStates;
import BoardGames.UserInterface.Themes.Atmosphere;
import BoardGames.UserInterface.Themes.DesignMeasures;
import BoardGames.UserInterface.Themes.ThemeManager;
import BoardGames.UserInterface.flags.BoardFile;
import BoardGames.UserInterface.OnlinePlay.BoardDiagramFormat;

import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.ColourSetting;

import CommonLibrary.Exceptions.ImageLoadException;
import CommonLibrary.FileHandling.PathUtils;
import CommonLibrary.Properties.values.StringProperty;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
The Appearance dialog: chooses a board game's appearance preset, graphic size, theme, interface scale, colour-blind
palette and atmosphere, board, icon set, toolbar, square notation and highlight colours, and saves the result as an
appearance file. Presets and boards are read on a worker; each read is stamped, and only the latest one is answered.
*/

public final class AppearanceDialog extends BoardGameDialog<Boolean> {
	/**
	 * The identifier passed to the base dialog's constructor along with the localized title.
	 */
	static final String APPEARANCE_ID = "appearance";

	// the error reported when the dialog's catalogue could not be loaded.
	static final String LOAD_ERROR_MESSAGE = "The Appearance dialog could not read what it offers";

	static final String OFFERS_KEY = "appearance-offers";

	// the dialog's preferred size.
	static final int PREVIEW_WIDTH = 710;
	static final int PREVIEW_HEIGHT = 560;

	// the range of the notation's font size. The indices the size selector reports count from this minimum.
	static final int MIN_FONT_SIZE = 2;
	/**
	 * This gives 62 sizes, so selector indices run from 0 to 61; for example, index 10 stands for
	 * size 12.
	 */
	static final int MAX_FONT_SIZE = 63;

	/**
	 * The selector reports a position, and both directions go through
	 * AppearanceOptions.ICON_SIZES: the opening index is ICON_SIZES.indexOf of the current scale,
	 * and a chosen index is read back with ICON_SIZES.get. So entry i here is the one shown for
	 * ICON_SIZES entry i.
	 */
	private static final List<String> SCALE_PERCENT_OPTIONS = List.of ("100", "125", "150", "200");

	/**
	 * The texts shown for SCALE_PERCENT_OPTIONS, matched by position.
	 */
	private static final List<String> SCALE_PERCENT_LABELS = List.of ("100%", "125%", "150%", "200%");

	/**
	 * Built once when the class initializes, as "2" through "63"; fontSizeSelector shows these and
	 * reports positions into this list.
	 */
	private static final List<String> FONT_SIZE_LABELS = fontSizeLabels ();

	/**
	 * The width, passed to FixedWidth, that fontSizeSelector gets on the Notation tab.
	 */
	private static final int DEFAULT_FONT_SIZE_ROW_WIDTH = 80;

	// the placement names the setting stores, and the arrows the selector shows for them.
	private static final List<String> PLACEMENT_NAMES = List.of ("topLeft", "topRight", "bottomLeft", "bottomRight");

	/**
	 * Each arrow is paired by position with the name at the same index in PLACEMENT_NAMES.
	 */
	private static final List<String> PLACEMENT_ARROWS = List.of ("\u2196", "\u2197", "\u2199", "\u2198");

	/**
	 * Holds what the dialog offers: presets, themes, boards, icon sets, toolbars and fonts. The
	 * handlers treat selector indices as positions in its lists.
	 */
	private final AppearanceOptions catalogue;
	/**
	 * The appearance as it was before the dialog opened. revertPreview applies and restores it
	 * after a cancel, and finishLoading discards a load whose snapshot no longer matches the
	 * application.
	 */
	private final AppearanceSnapshot baseline;
	/**
	 * The starting index or value for each control; it is read only while the controls are being
	 * built.
	 */
	private final AppearanceSelection openingState;

	/**
	 * Offers the catalogue's presets. Choosing one reads a whole appearance file, and every other
	 * control is then resynchronised from the result.
	 */
	private FixedChoiceGroup presetSelector;

	/**
	 * A slider over 0 to 3 whose value goes straight to appearance.setSize.
	 */
	private Slider graphicSizeSelector;
	/**
	 * These three holders contain the theme rows; showPreview swaps their content when the theme
	 * changes.
	 */
	private ContentHolder themeSelector;
	private ContentHolder themeStyleSelector;
	private ContentHolder themeColourSelector;
	/**
	 * Reports an index into AppearanceOptions.ICON_SIZES.
	 */
	private FixedChoiceGroup uiScaleSelector;
	/**
	 * Both check boxes have empty text of their own; the General tab's rows label them.
	 */
	private CheckBox colourBlindToggle;
	private CheckBox atmosphereToggle;

	/**
	 * Board choices are read asynchronously and answered in onBoardReadComplete, unlike the icon
	 * and toolbar choices, which apply at once.
	 */
	private AppearancePreviewSelector boardSelector;

	/**
	 * Both of these store the file name of the chosen set in a string setting through applyChoice.
	 */
	private AppearancePreviewSelector iconsSelector;
	private AppearancePreviewSelector toolbarSelector;
	/**
	 * Reports an index that AppearanceOptions.squareNrPlacementFromIndex turns into the stored
	 * placement.
	 */
	private PlacementSelector placementSelector;
	/**
	 * The catalogue's font names serve as both the values and the labels.
	 */
	private FixedChoiceGroup fontSelector;
	private FixedChoiceGroup fontSizeSelector;
	/**
	 * Both are toggle buttons that show the first character of their label.
	 */
	private ToggleButton boldToggle;
	private ToggleButton italicToggle;
	/**
	 * Reports a packed colour index, which applyColour unpacks.
	 */
	private ColorSelector textColourPicker;

	// the highlight colours, offered on the Highlights tab.
	private ColorSelector legalMoveHighlight;
	private ColorSelector threatenedHighlight;
	private ColorSelector selectionHighlight;
	private ColorSelector lastMoveHighlight;

	// the General tab's rows.
	private FormLayout viewport;

	// the tabs, disabled while a read or a save is in flight.
	private TabView tabStrip;

	// the dialog's message line, and the text it shows.
	private Label statusLabel;

	/**
	 * Mirrors what statusLabel shows, so getStatusText can report it without reading the control.
	 */
	private String statusText = "";

	// hears the theme rows; previewVersion tells selections from replaced rows apart.
	private Consumer<ThemeSelection> themeListener;
	/**
	 * Starts at 1, and showPreview increments it before each rebuild. New rows carry the new
	 * value, so a selection that arrives from older rows no longer matches and is dropped.
	 */
	private long previewVersion = 1L;
	/**
	 * The theme index of the rows now shown. buildGraphicsControls first sets it to the opening
	 * theme, and showPreview skips the rebuild when the index has not changed.
	 */
	private int previewIndex;

	// did the user change the appearance since the dialog opened?
	private boolean edited;

	// did this dialog save the appearance?
	private boolean saved;

	// is a save in flight? Gestures are ignored meanwhile.
	private boolean saving;

	// is the selected board offered, and was it loaded?
	private boolean boardOffered = true;

	/**
	 * Set to the result of application.loadBoard after a preset read, and set back to true after a
	 * board read succeeds. fallbackOutcome shows a note whenever either flag is false.
	 */
	private boolean boardLoaded = true;

	// reads and saves run here.
	private final Executor boardReaders;

	/**
	 * Set by setSaverFrom and cleared by revertPreview. The completion callbacks take a null value
	 * to mean the dialog has closed, and ignore any late answer.
	 */
	private TaskRunner saver;

	// counts every selection; a worker's answer counts only for the latest request.
	private long requestCounter;

	/**
	 * True from the moment a preset or board read is sent until its answer arrives, or until a
	 * newer preset choice replaces it. While it is set, onReload only queues the save.
	 */
	private boolean readPending;

	// a Save asked for while a read was pending, carried out once the read is in.
	private boolean savePending;

	/**
	 * Reads run on a new SerialExecutor of the dialog's own.
	 */
	AppearanceDialog (BoardGameApplication application, AppearanceOptions catalogue,
			AppearanceSnapshot baseline, AppearanceSelection openingState) {
		this (application, catalogue, baseline, openingState, new SerialExecutor ());
	}

	/**
	 * Rejects a null catalogue, baseline, opening state or executor right away, so the rest of the
	 * class can rely on all four being present.
	 */
	AppearanceDialog (BoardGameApplication application, AppearanceOptions catalogue,
			AppearanceSnapshot baseline, AppearanceSelection openingState, Executor boardReaders) {
		super (application, APPEARANCE_ID, application.localization.SELECT_APPEARANCE);
		this.catalogue = Objects.requireNonNull (catalogue, "catalogue");
		this.baseline = Objects.requireNonNull (baseline, "baseline");
		this.openingState = Objects.requireNonNull (openingState, "openingState");
		this.boardReaders = Objects.requireNonNull (boardReaders, "boardReaders");
	}

	/**
	 * Must run before the first gesture, read or save, because each of them calls saver.run.
	 */
	@Override
	protected void setSaverFrom (TaskContext supervisor) {
		saver = supervisor.taskRunner ();
	}

	// builds the dialog on the calling thread.
	public static AppearanceDialog create (BoardGameApplication application) {
		// The catalogue and the opening selection are read synchronously here, unlike in
		// startLoading.
		var catalogue = AppearanceOptions.create (application, DesktopEnvironment.current ());
		var openingState = catalogue.currentSelection (application);
		return new AppearanceDialog (application, catalogue, AppearanceSnapshot.capture (application), openingState);
	}

	// the action that opens the dialog from the menu.
	public static Consumer<BoardGameApplication> openAction () {
		// The returned command opens the dialog through the standard launcher each time it is
		// invoked.
		var launcher = new StandardAppearanceLauncher ();
		return new AppearanceMenuCommand (launcher);
	}

	// the same as openAction: what the appearance command hands the application to.
	public static Consumer<BoardGameApplication> openerFactory () {
		// Delegates, so both entry points always give the same command.
		return openAction ();
	}

	// without a window to run the load in, the dialog is built and shown at once.
	static void open (BoardGameApplication application, AppearanceLauncher launcher, Executor boardReaders) {
		// Without a main window, there is no task runner to load the catalogue in the background.
		var window = application.mainWindow ();
		if (window == null) {
			// Calls mainWindow again, which here returned null a moment before.
			create (application).show (application.mainWindow ());
			return;
		}
		// Otherwise the catalogue is loaded as a task, and finishLoading shows the dialog later.
		startLoading (application, window, launcher, boardReaders);
	}

	// loads the catalogue as a task of the window; finishLoading opens the dialog with the result.
	static void startLoading (BoardGameApplication application, DesktopWindow window, AppearanceLauncher launcher,
			Executor boardReaders) {
		// The options and settings are read here, on the calling thread, before the task is handed
		// to the window's task runner.
		var options = DialogOptions.read (application);
		var settings = AppearanceSnapshot.readSettings (application);
		var task = new AppearanceLoadTask (launcher, application, options, settings);
		var callback = new AppearanceLoadCallback (application, window, launcher, boardReaders);
		// The callback passes the task's result or failure on to finishLoading; the work itself
		// runs on boardReaders.
		window.taskContext ().taskRunner ().run (task, callback, boardReaders);
	}

	/**
	 * The checks run in order: a stopping application drops the result, an Error is rethrown,
	 * other failures are reported, a stale baseline triggers a fresh load, and otherwise the
	 * dialog is built and shown.
	 */
	static void finishLoading (BoardGameApplication application, DesktopWindow window, AppearanceLauncher launcher,
			Executor boardReaders, AppearanceLoadResult result, Throwable failure) {
		// Nothing is shown or reported while the application shuts down, not even a failure.
		if (application.isStopping ()) return;
		// Errors are rethrown rather than shown as a load failure.
		if (failure instanceof Error error) throw error;
		var owning = application.mainWindow ();
		if (failure != null) {
			reportLoadFailure (application, owning, failure);
			return;
		}
		AppearanceDialog dialog;
		try {
			var catalogue = result.catalogue ();
			var baseline = result.baseline ();
			// the baseline no longer matches the application: load again
			if (!baseline.matches (application)) {
				// Starts the whole load again with the same launcher and executor; the stale
				// result is discarded.
				startLoading (application, window, launcher, boardReaders);
				return;
			}
			var openingState = catalogue.currentSelection (application);
			dialog = new AppearanceDialog (application, catalogue, baseline, openingState, boardReaders);
		} catch (RuntimeException exception) {
			reportLoadFailure (application, owning, exception);
			return;
		}
		// Outside the try block, so an exception thrown while showing the dialog is not reported
		// as a load failure.
		dialog.show (owning);
	}

	/**
	 * Logs the failure with its detail, then tells the user in a message box titled after the
	 * dialog what to try next.
	 */
	private static void reportLoadFailure (BoardGameApplication application, WindowOwner owning, Throwable failure) {
		DialogMessages.reportError (application, LOAD_ERROR_MESSAGE, failure);
		DialogMessages.showMessage (application, owning, application.localization.SELECT_APPEARANCE.get (), DialogMessages.openFailedNextStepText (application));
	}

	@Override
	protected void revertPreview () {
		// After this, the save and read callbacks all find saver null and return without touching
		// the controls.
		saver = null;
		// answers still on their way are ignored
		requestCounter += 1;
		// a cancel restores the opening appearance, unless the dialog saved it or changed nothing
		if (!saved && (edited || saving)) {
			// The baseline is applied on this thread, while its restore step is handed to the
			// reader executor.
			baseline.apply (application);
			boardReaders.execute (baseline::restore);
		}
	}

	@Override
	protected List<Control> buildContent () {
		// The controls must be built before the panels, because the page builders read the
		// selector fields.
		var tabsTitle = getTitle ();
		var presetValues = catalogue.getPresets ();
		var presetLabels = catalogue.getPresetLabels ();
		var titleKey = application.localization.SELECT_APPEARANCE.get ();
		// The dialog's localized title doubles as the preset selector's label.
		presetSelector = new FixedChoiceGroup ("appearance.preset", titleKey, presetValues, presetLabels, openingState.presetIndex (), this::onPresetChosen);
		buildGraphicsControls ();
		buildBoardControls ();
		buildNotationControls ();
		buildHighlightControls ();
		var presets = buildPresetPanel (titleKey);
		var headerBuilder = Separator.builder ();
		headerBuilder.orientation (Orientation.HORIZONTAL);
		var header = headerBuilder.build ();
		var tabs = buildTabs (tabsTitle);
		// Assigned before any status is composed; the handlers disable and re-enable this view.
		tabStrip = tabs;
		// An opening board index of -1 means the board in use is not among the catalogue's boards;
		// fallbackOutcome reads this flag.
		boardOffered = openingState.boardIndex () != -1;
		// Built from the catalogue's load errors and the board note; no message is added yet.
		var initialStatus = composeStatus ("");
		// The status line starts collapsed when there is nothing to report.
		var statusStyle = new DisplayOptions (true, initialStatus.isBlank () ? Visibility.COLLAPSED : Visibility.VISIBLE);
		var statusKey = semanticKey ("status");
		statusText = initialStatus;
		var statusBuilder = Label.keyedBuilder (statusKey, TextContent.of (initialStatus));
		statusBuilder.displayOptions (statusStyle);
		statusLabel = statusBuilder.build ();
		var body = Column.builder (List.of (presets, header, tabs, statusLabel));
		body.style (StyleKeys.DIALOG_BODY);
		// Status changes are announced through the label as a live region.
		body.liveRegion (statusLabel);
		return List.of (body.build ());
	}

	@Override
	protected Size preferredSize () {
		// A fixed 710 by 560.
		return Size.of (PREVIEW_WIDTH, PREVIEW_HEIGHT);
	}

	// ** Events ***************************************************************************************************************

	protected void releaseSelectors () {
		// The three preview selectors, the placement selector and the preset selector's control
		// are released together.
		boardSelector.release ();
		iconsSelector.release ();
		toolbarSelector.release ();
		placementSelector.release ();
		presetSelector.getSelector ().dispose ();
	}

	// saves the current appearance to its appearance file.
	@Override
	protected void onReload () {
		// A second Save while one is in flight does nothing.
		if (saving) return;
		// a read is still in flight: save once it is in
		if (readPending) {
			savePending = true;
			return;
		}
		// The file is named after the current preset setting plus ".appearance" and lives in the
		// appearances folder; for example, a setting of "classic" gives "classic.appearance".
		var settingsFile = application.settings.APPEARANCE.get () + ".appearance";
		var appearanceFile = application.location.appearancesFolder.resolve (settingsFile);
		// The appearance content is taken now, on this thread, and handed to the save task.
		var content = application.appearance.content ();
		var saveTask = new AppearanceSaveTask (appearanceFile, content);
		var onResult = new AppearanceSaveCallback (this);
		// Set before the controls are disabled, so every handler ignores gestures from this point
		// on.
		saving = true;
		var waitText = application.localization.APPEARANCE_DISABLED_SAVING.get ();
		// Disables the tabs and shows the wait text.
		ControlStates.applyText (tabStrip, false, waitText);
		showOrDismiss (false, waitText);
		try {
			// On success the callback reaches onSaveComplete with a null failure.
			saver.run (saveTask, onResult, boardReaders);
		} catch (RuntimeException exception) {
			// A failure that occurs while starting the task is routed through the same completion
			// path, so saving is cleared again.
			onSaveComplete (exception);
		}
	}

	// a failed save puts the dialog back in service; a successful one closes it.
	void onSaveComplete (Throwable exception) {
		// Drops answers that arrive after a cancel, or when no save is in flight.
		if (saver == null || !saving) return;
		saving = false;
		// saving is cleared before an Error is rethrown, so the dialog does not stay locked.
		if (exception instanceof Error error) throw error;
		if (exception != null) {
			// A failed save leaves the dialog open, with its tabs and its accept action enabled
			// again.
			tabStrip.setEnabled (true);
			setAcceptEnabled (true);
			// A checked cause is wrapped, so the warning always has a RuntimeException message to
			// show.
			var cause = exception instanceof RuntimeException runtime ? runtime
				: new IllegalStateException ("the appearance could not be saved", exception);
			var detail = cause.getMessage ();
			DialogMessages.reportError (application, detail, exception);
			showWarning (cause);
			return;
		}
		// Marked as saved before completing, so revertPreview does not undo the saved appearance.
		saved = true;
		complete (Boolean.TRUE);
	}

	static void writeAppearanceFile (Path file, String content) {
		// The content is parsed into a fresh model first, and then that model writes itself to the
		// file.
		var model = new BoardGameAppearance ();
		model.loadContent (content, "saved appearance", false, false);
		try {
			model.save (file);
		} catch (IOException exception) {
			var message = "Could not save the appearance to " + file + ". Check that the file can be written to, then try again.";
			// The IOException becomes unchecked, and the message names the path.
			throw new UncheckedIOException (message, exception);
		}
	}

	FormLayout getViewport () {
		return viewport;
	}

	TabView getTabStrip () {
		return tabStrip;
	}

	String getStatusText () {
		return statusText;
	}

	/**
	 * Exposes the board selector's options; the next getter does the same for the placement
	 * selector.
	 */
	List<PreviewOption> getBoardOptions () {
		return boardSelector.getOptions ();
	}

	List<PreviewOption> getPlacementOptions () {
		return placementSelector.getOptions ();
	}

	// ** Controls *************************************************************************************************************

	static List<String> fontSizeLabels () {
		// Runs from MIN_FONT_SIZE to MAX_FONT_SIZE inclusive and is returned as an unmodifiable
		// copy.
		var labels = new ArrayList<String> ();
		for (var size = MIN_FONT_SIZE; size <= MAX_FONT_SIZE; size++)
			labels.add (Integer.toString (size));
		return List.copyOf (labels);
	}

	private void onPresetChosen (Integer value) {
		if (saving) return;
		// supersedes any read still in flight
		requestCounter += 1;
		// The read this choice replaces will now be ignored, so nothing is pending any more.
		readPending = false;
		// Re-enables the tabs that a superseded read had disabled.
		tabStrip.setEnabled (true);
		var index = value;
		var presets = catalogue.getPresets ();
		// The reported value is a position in the catalogue's preset list.
		var chosen = presets.get (index);
		var current = application.settings.APPEARANCE.get ();
		// the current preset needs no reading
		if (chosen.equals (current)) {
			// Any queued Save runs at once, because no read will come to trigger it.
			if (savePending) {
				savePending = false;
				onReload ();
			}
			return;
		}
		// Marked as edited before the read, so a cancel restores the baseline even if the read
		// fails.
		edited = true;
		var appearanceFile = chosen + ".appearance";
		var presetFile = application.location.appearancesFolder.resolve (appearanceFile);
		var defaultsFolder = application.location.defaultsFolder;
		var format = BoardDiagramFormat.forGameType (application.gameType);
		var content = application.appearance.content ();
		var settingsFile = current + ".appearance";
		var currentFile = application.location.appearancesFolder.resolve (settingsFile);
		// Taken after the increment above, so this request's stamp is the latest one.
		var requestId = requestCounter;
		var load = new AppearanceReadTask (chosen, presetFile, defaultsFolder, format, content, currentFile);
		var onResult = new AppearanceReadCallback (this, requestId, chosen);
		// From here until the answer, a Save is queued instead of run.
		readPending = true;
		var waitText = application.localization.APPEARANCE_DISABLED_READING.get ();
		ControlStates.applyText (tabStrip, false, waitText);
		try {
			// The answer reaches onReadComplete with this stamp and preset name.
			saver.run (load, onResult, boardReaders);
		} catch (RuntimeException | Error exception) {
			// A synchronous failure is answered with the same stamp, so it counts as the latest
			// request and clears readPending.
			onReadComplete (requestId, chosen, null, exception);
		}
	}

	/**
	 * On a failure, the preset selector returns to the preset still in effect and a warning
	 * appears; on success, the read is loaded into the application and every control is
	 * resynchronised.
	 */
	void onReadComplete (long requestId, String chosenPreset, AppearanceReadResult read, Throwable failure) {
		// only the latest request is answered, and only while the dialog is open
		if (saver == null || requestId != requestCounter || application.isStopping ()) return;
		// Cleared before anything is applied, so a queued Save below can run.
		readPending = false;
		tabStrip.setEnabled (true);
		// An Error is rethrown after the pending state has been cleared.
		if (failure instanceof Error error) throw error;
		if (failure != null) {
			// A failed read also drops a queued Save.
			savePending = false;
			var exception = failure instanceof RuntimeException runtime ? runtime
				: new IllegalStateException ("the appearance could not be read", failure);
			var detail = exception.getMessage ();
			DialogMessages.reportError (application, detail, failure);
			// The application is unchanged, so the selector goes back to the index of the preset
			// still in effect.
			var selected = catalogue.currentSelection (application).presetIndex ();
			presetSelector.select (selected);
			showWarning (exception);
			return;
		}
		var appearanceContent = read.content ();
		var board = read.board ();
		var readError = read.error ();
		var theme = read.theme ();
		// loadBoard reports whether the board loaded; a false result adds the board-not-loaded
		// note to the status.
		boardLoaded = application.loadBoard (chosenPreset, appearanceContent, board, readError, theme);
		warnMissingKeys (chosenPreset, read.missingKeys ());
		edited = true;
		// The preset changes many settings at once, so every control is reset from the
		// application.
		syncControls ("");
		// A Save queued during the read runs now, after the new appearance has been applied.
		if (savePending) {
			savePending = false;
			onReload ();
		}
	}

	// a file written by an earlier version lacks keys a later one added; they take their defaults.
	private void warnMissingKeys (String chosenPreset, List<String> missing) {
		// Nothing is logged when no keys are missing or the application has no log.
		var log = application.log;
		if (missing.isEmpty () || log == null) return;
		var file = chosenPreset + ".appearance";
		var path = application.location.appearancesFolder.resolve (file);
		// The warning names the full path of the preset file and every missing key.
		log.warn ("The appearance file " + path + " lacks keys a later version added, which take their defaults: " + String.join (", ", missing));
	}

	private void onSizeChanged (SliderEvent event) {
		if (saving) return;
		// The slider covers 0 to 3, so the exact conversion from long cannot overflow.
		var value = Math.toIntExact (event.value ());
		edited = true;
		application.appearance.setSize (value);
		setStatus ("");
	}

	private void onThemeChanged (ThemeSelection selection) {
		if (saving) return;
		// a selection from theme rows that have since been replaced
		if (selection.version () != previewVersion) return;
		// The index is a position in the catalogue's theme list.
		var index = selection.index ();
		var theme = catalogue.getThemes ().get (index);
		edited = true;
		application.appearance.THEME.select (theme.name ());
		// The look is refreshed before the rows are rebuilt for the new theme.
		application.refreshLook ();
		showPreview (index);
		setStatus ("");
	}

	private void onUiScaleChanged (Integer value) {
		if (saving) return;
		int index = value;
		// Maps the selector's position to a scale through ICON_SIZES; see SCALE_PERCENT_OPTIONS.
		var scale = AppearanceOptions.ICON_SIZES.get (index);
		edited = true;
		application.appearance.USER_INTERFACE_SCALE.set (scale.intValue ());
		application.refreshLook ();
		setStatus ("");
	}

	private void onColourBlindToggled (CheckEvent event) {
		if (saving) return;
		var enabled = event.isChecked ();
		edited = true;
		// The palette flag is set first, and then the whole look is refreshed.
		application.appearance.COLOR_BLIND_PALETTE.set (enabled);
		application.refreshLook ();
		setStatus ("");
	}

	private void onAtmosphereToggled (CheckEvent event) {
		if (saving) return;
		var enabled = event.isChecked ();
		edited = true;
		application.appearance.ATMOSPHERE.set (enabled);
		// The atmosphere settings are applied to the appearance before the look is refreshed.
		Atmosphere.applyTo (application.appearance);
		application.refreshLook ();
		setStatus ("");
	}

	// reads the chosen board's image on a worker.
	private void onBoardChosen (Integer value) {
		// A board choice is sent to a worker rather than applied at once.
		if (saving) return;
		var choice = catalogue.getBoards ().get (value);
		var fileName = choice.fileName ();
		// The catalogue's file name is resolved inside the boards folder.
		var file = PathUtils.resolve (application.location.boardsFolder, new String[] {fileName});
		var format = BoardDiagramFormat.forGameType (application.gameType);
		// Pre-increment: this choice supersedes any preset or board read still pending.
		var requestId = ++requestCounter;
		var readTask = new BoardImageTask (file, format);
		var readTurn = new BoardImageCallback (this, requestId, fileName);
		// Marks a read as in flight, so a Save requested now is queued until the answer arrives.
		readPending = true;
		try {
			saver.run (readTask, readTurn, boardReaders);
		} catch (RuntimeException | Error exception) {
			// A failure while starting the task is answered with the same stamp.
			onBoardReadComplete (requestId, fileName, null, exception);
		}
	}

	/**
	 * On success, the board is adopted and the board note cleared; on failure, the controls return
	 * to the current appearance with an error message.
	 */
	void onBoardReadComplete (long requestId, String chosen, BoardFile board, Throwable failure) {
		// only the latest request is answered, and only while the dialog is open
		if (saver == null || requestId != requestCounter || application.isStopping ()) return;
		// Cleared before the failure check, so a failed read does not keep queueing Saves.
		readPending = false;
		if (failure instanceof Error error) throw error;
		if (failure != null) {
			// A failed board read drops any queued Save.
			savePending = false;
			var loadFailed = application.localization.ERROR_UNABLE_TO_LOAD_GRAPHIC.get ();
			// An ImageLoadException supplies the failing file's name; any other failure shows the
			// chosen board's file name.
			Object cause = failure instanceof ImageLoadException imageFailure ? imageFailure.fileName () : chosen;
			// Because the board was not adopted, the resync moves the board selector back to the
			// board in effect and shows the message under the load failure text.
			syncControls (loadFailed + System.lineSeparator () + cause);
			return;
		}
		// The loaded board becomes the one in use under its file name.
		application.boardFiles.adopt (chosen, board, application.appearance);
		edited = true;
		// The chosen board came from the catalogue and loaded, so both board flags are set and the
		// note disappears.
		boardOffered = true;
		boardLoaded = true;
		setStatus ("");
		// A Save queued during the read runs now.
		if (savePending) {
			savePending = false;
			onReload ();
		}
	}

	private void onIconsChosen (Integer value) {
		if (saving) return;
		// Stores the chosen icon set's file name; onToolbarChosen does the same for TOOLBAR.
		applyChoice (catalogue.getIconSets (), value, application.appearance.ICONS);
	}

	private void onToolbarChosen (Integer value) {
		if (saving) return;
		applyChoice (catalogue.getToolbars (), value, application.appearance.TOOLBAR);
	}

	private void onPlacementChosen (Integer value) {
		if (saving) return;
		// The placement is stored as the text form of what
		// AppearanceOptions.squareNrPlacementFromIndex returns.
		var placement = AppearanceOptions.squareNrPlacementFromIndex (value.intValue ()).toString ();
		edited = true;
		application.appearance.SQUARE_NR_PLACEMENT.set (placement);
		setStatus ("");
	}

	private void onFontChosen (Integer value) {
		if (saving) return;
		// The index is a position in the catalogue's font names.
		var face = catalogue.getFontNames ().get (value);
		edited = true;
		application.appearance.SQUARE_NR_FONT.set (face);
		setStatus ("");
	}

	private void onFontSizeChosen (Integer value) {
		if (saving) return;
		// Converts the index back to a size; for example, index 0 gives 2 and index 61 gives 63,
		// which fits in the byte the setting stores.
		var size = value.intValue () + MIN_FONT_SIZE;
		edited = true;
		application.appearance.SQUARE_NR_SIZE.set ((byte) size);
		setStatus ("");
	}

	private void onBoldToggled (ToggleEvent event) {
		if (saving) return;
		// The button's selected state becomes the bold flag; italic below works the same way.
		var enabled = event.isSelected ();
		edited = true;
		application.appearance.SQUARE_NR_BOLD.set (enabled);
		setStatus ("");
	}

	private void onItalicToggled (ToggleEvent event) {
		if (saving) return;
		var enabled = event.isSelected ();
		edited = true;
		application.appearance.SQUARE_NR_ITALIC.set (enabled);
		setStatus ("");
	}

	private void onTextColourChosen (Integer value) {
		if (saving) return;
		// Each colour handler passes its own setting to applyColour.
		applyColour (application.appearance.TEXT_COLOR, value);
	}

	private void onLegalMoveColourChosen (Integer value) {
		if (saving) return;
		applyColour (application.appearance.LEGAL_MOVE_COLOR, value);
	}

	private void onThreatenedColourChosen (Integer value) {
		if (saving) return;
		applyColour (application.appearance.THREATENED_COLOR, value);
	}

	private void onSelectionColourChosen (Integer value) {
		if (saving) return;
		applyColour (application.appearance.SELECTION_COLOR, value);
	}

	private void onLastMoveColourChosen (Integer value) {
		if (saving) return;
		applyColour (application.appearance.LAST_MOVE_COLOR, value);
	}

	// ** Wiring ***************************************************************************************************************

	private void applyChoice (List<PreviewImageSet> sets, Integer value, StringProperty property) {
		var name = sets.get (value).fileName ();
		edited = true;
		property.set (name);
		setStatus ("");
	}

	/**
	 * The selector reports a packed colour index, which AppearanceOptions.unpackColour turns into
	 * the colour stored in the setting.
	 */
	private void applyColour (ColourSetting setting, Integer index) {
		var colour = AppearanceOptions.unpackColour (index.intValue ());
		edited = true;
		setting.set (colour);
		setStatus ("");
	}

	// resets every control to the application's current appearance.
	private void syncControls (String message) {
		// If the current appearance cannot be matched against the catalogue, a warning is shown
		// and the controls are left as they are.
		AppearanceSelection selection;
		try {
			selection = catalogue.currentSelection (application);
		} catch (IllegalStateException exception) {
			showWarning (exception);
			return;
		}
		presetSelector.select (selection.presetIndex ());
		graphicSizeSelector.setValue (selection.graphicSize ());
		// Rebuilds the theme rows only if the theme index changed.
		showPreview (selection.themeIndex ());
		// The scale's position in ICON_SIZES; indexOf gives -1 when the scale is not in that list.
		uiScaleSelector.select (AppearanceOptions.ICON_SIZES.indexOf (selection.uiScale ()));
		colourBlindToggle.setChecked (selection.colourBlind ());
		atmosphereToggle.setChecked (selection.atmosphere ());
		var boardIndex = selection.boardIndex ();
		boardSelector.select (boardIndex);
		// Recomputed here, because a preset can name a board that is not among the catalogue's
		// boards.
		boardOffered = boardIndex != -1;
		iconsSelector.select (selection.iconsIndex ());
		toolbarSelector.select (selection.toolbarIndex ());
		placementSelector.select (selection.placementIndex ());
		fontSelector.select (selection.fontIndex ());
		// The stored size is clamped and turned into an index; see clampFontSize.
		fontSizeSelector.select (clampFontSize (selection));
		boldToggle.setSelected (selection.bold ());
		italicToggle.setSelected (selection.italic ());
		textColourPicker.setColor (selection.textColour ());
		legalMoveHighlight.setColor (selection.legalMoveColour ());
		threatenedHighlight.setColor (selection.threatenedColour ());
		selectionHighlight.setColor (selection.selectionColour ());
		lastMoveHighlight.setColor (selection.lastMoveColour ());
		// Last, so the status reflects the updated board flags.
		setStatus (message);
	}

	/**
	 * Joins the catalogue's load errors, the board note and the given message, in that order,
	 * skipping empty parts. For example, with no errors, no note and a message of "x", the status
	 * is just "x"; with all three present, they appear on three lines.
	 */
	private String composeStatus (String loadFailure) {
		var separator = System.lineSeparator ();
		var parts = new ArrayList<String> ();
		for (var part : List.of (getCatalogueNotes (), fallbackOutcome (), loadFailure))
			if (!part.isEmpty ()) parts.add (part);
		return String.join (separator, parts);
	}

	// the note shown when the selected board is not offered or could not be loaded.
	private String fallbackOutcome () {
		// No note when the board is both offered and loaded.
		if (boardOffered && boardLoaded) return "";
		var localization = application.localization;
		// An offered board that failed to load gets the not-loaded text; a board that is not
		// offered gets the not-offered text, whether or not it loaded.
		var template = boardOffered ? localization.CHANGE_APPEARANCE_BOARD_NOT_LOADED : localization.CHANGE_APPEARANCE_BOARD_NOT_OFFERED;
		var board = application.appearance.BOARD.get ();
		// A null board setting contributes empty text.
		var boardText = board == null ? "" : board;
		var title = DialogMessages.cleanTitle (boardName ());
		// The template is filled with the board setting and the cleaned name of the board choice,
		// in that order.
		return DialogMessages.formatMessage (template.get (), new String[] {boardText, title});
	}

	// the name the board choice goes by (the label of the board selector), for the board note.
	String boardName () {
		// The same localized text labels the Boards tab and the board selector.
		return application.localization.BOARDS.get ();
	}

	// rebuilds the theme rows for another theme.
	private void showPreview (int index) {
		// When the index is unchanged, the rows and previewVersion stay as they are.
		if (index == previewIndex) return;
		// Incremented before the build, so the new rows carry the new version and older rows'
		// selections are rejected.
		previewVersion += 1;
		var rows = buildPreviewRows (index);
		// The three holders keep their place in the General tab's form; only their content is
		// swapped.
		themeSelector.setContent (rows.themeControl ());
		themeStyleSelector.setContent (rows.styleControl ());
		themeColourSelector.setContent (rows.coloursControl ());
		previewIndex = index;
	}

	private void showWarning (RuntimeException exception) {
		// The status shows the localized warning word followed by the exception's message.
		setStatus (application.localization.WARNING.get () + ": " + exception.getMessage ());
	}

	// ** Layout ***************************************************************************************************************

	// shows the catalogue's notes, the board note and the message on the status line, hiding it when empty.
	private void setStatus (String message) {
		// The catalogue's notes and the board note are recomputed on every call, so a change to
		// either flag shows up at the next update.
		var status = composeStatus (message);
		statusText = status;
		var text = TextContent.of (status);
		statusLabel.setText (text);
		// An empty or blank status collapses the line, so it takes no space.
		var visibility = status.isBlank () ? Visibility.COLLAPSED : Visibility.VISIBLE;
		statusLabel.setVisibility (visibility);
	}

	private String getCatalogueNotes () {
		// Each load error goes on a line of its own; an empty list gives empty text.
		return String.join (System.lineSeparator (), catalogue.getLoadErrors ());
	}

	// **** The preset controls ****

	private AppearanceThemeSelector buildPreviewRows (int index) {
		// themeListener must already be set, because every row built here reports to it along with
		// the current previewVersion.
		var themeViews = catalogue.getThemeViews ();
		return new AppearanceThemeSelector (application.localization, themeViews, index, previewVersion, themeListener);
	}

	private void buildGraphicsControls () {
		var localization = application.localization;
		// Four graphic sizes, 0 to 3, in steps of one for both the keys and page moves.
		var graphicSizes = new LongRange (0L, 3L);
		var sizeBuilder = Slider.builder (semanticKey ("graphicSize"), localization.GRAPHIC_SIZES.get (), graphicSizes);
		sizeBuilder.value (openingState.graphicSize ());
		sizeBuilder.step (1L);
		sizeBuilder.pageStep (1L);
		sizeBuilder.onChange (this::onSizeChanged);
		graphicSizeSelector = sizeBuilder.build ();
		var graphicSizesInfo = localization.GRAPHIC_SIZES_TOOLTIP.get ();
		// A tooltip is set only when the localized text is not blank.
		if (!graphicSizesInfo.isBlank ()) graphicSizeSelector.setTooltip (graphicSizesInfo);
		// Set before the first rows are built, because buildPreviewRows hands this listener to
		// them.
		themeListener = this::onThemeChanged;
		// Set to the opening theme, so a later showPreview for the same theme does not rebuild.
		previewIndex = openingState.themeIndex ();
		var previewRows = buildPreviewRows (previewIndex);
		themeSelector = wrapChoices (previewRows.themeControl ());
		themeStyleSelector = wrapChoices (previewRows.styleControl ());
		themeColourSelector = wrapChoices (previewRows.coloursControl ());
		var currentScale = openingState.uiScale ();
		// The opening scale's position in ICON_SIZES, which marks the selected option.
		var scaleIndex = AppearanceOptions.ICON_SIZES.indexOf (currentScale);
		var uiScaleLabel = localization.UI_SCALE.get ();
		uiScaleSelector = new FixedChoiceGroup ("appearance.uiScale", uiScaleLabel, SCALE_PERCENT_OPTIONS, SCALE_PERCENT_LABELS, scaleIndex, this::onUiScaleChanged);
		colourBlindToggle = buildToggle ("colorBlind", localization.COLOR_BLIND_PALETTE.get (), openingState.colourBlind (), this::onColourBlindToggled);
		atmosphereToggle = buildToggle ("atmosphere", localization.ATMOSPHERE.get (), openingState.atmosphere (), this::onAtmosphereToggled);
	}

	private void buildBoardControls () {
		var localization = application.localization;
		var boardLabel = localization.BOARDS.get ();
		// Each selector gets the catalogue list for its kind, the opening index and its handler.
		boardSelector = new AppearancePreviewSelector ("appearance.board", boardLabel, catalogue.getBoards (), openingState.boardIndex (), 0, this::onBoardChosen);
		var iconsLabel = localization.ICONS.get ();
		iconsSelector = new AppearancePreviewSelector ("appearance.icons", iconsLabel, catalogue.getIconSets (), openingState.iconsIndex (), 2, this::onIconsChosen);
		var toolbarLabel = localization.TOOLBAR.get ();
		toolbarSelector = new AppearancePreviewSelector ("appearance.toolbar", toolbarLabel, catalogue.getToolbars (), openingState.toolbarIndex (), 1, this::onToolbarChosen);
		// The choices reach onBoardChosen, onIconsChosen and onToolbarChosen once attached.
		boardSelector.attach ();
		iconsSelector.attach ();
		toolbarSelector.attach ();
	}

	private void buildNotationControls () {
		var localization = application.localization;
		var placementLabel = localization.NUMBER_PLACEMENT.get ();
		placementSelector = new PlacementSelector ("appearance.notation.placement", placementLabel,
			PLACEMENT_NAMES, PLACEMENT_ARROWS, openingState.placementIndex (), this::onPlacementChosen);
		// The listener is attached after construction, so onPlacementChosen only receives the
		// user's choices.
		placementSelector.attachListener ();
		var fontLabel = localization.FONT.get ();
		var faces = catalogue.getFontNames ();
		fontSelector = new FixedChoiceGroup ("appearance.notation.font", fontLabel, faces, faces, openingState.fontIndex (), this::onFontChosen);
		// The opening size is clamped to the offered range before it becomes an index.
		var size = clampFontSize (openingState);
		fontSizeSelector = new FixedChoiceGroup ("appearance.notation.fontSize", fontLabel, FONT_SIZE_LABELS, FONT_SIZE_LABELS, size, this::onFontSizeChosen);
		boldToggle = buildSwitch ("notation.bold", localization.BOLD.get (), openingState.bold (), this::onBoldToggled);
		italicToggle = buildSwitch ("notation.italic", localization.ITALIC.get (), openingState.italic (), this::onItalicToggled);
		var textColourLabel = localization.TEXT_COLOUR.get ();
		textColourPicker = new ColorSelector ("appearance.notation.textColor", textColourLabel, openingState.textColour (), this::onTextColourChosen);
	}

	private void buildHighlightControls () {
		var localization = application.localization;
		var legal = localization.SHOW_LEGAL_MOVE_HINTS.get ();
		// Each highlight colour gets its own selector, starting from the opening colour and
		// reporting to its own handler.
		legalMoveHighlight = new ColorSelector ("appearance.highlight.legal", legal, openingState.legalMoveColour (), this::onLegalMoveColourChosen);
		var threatened = localization.SHOW_THREATENED_PIECES.get ();
		threatenedHighlight = new ColorSelector ("appearance.highlight.threatened", threatened, openingState.threatenedColour (), this::onThreatenedColourChosen);
		var selection = localization.SHOW_SELECTION_HIGHLIGHT.get ();
		selectionHighlight = new ColorSelector ("appearance.highlight.selection", selection, openingState.selectionColour (), this::onSelectionColourChosen);
		var lastMove = localization.HIGHLIGHT_LAST_MOVE.get ();
		lastMoveHighlight = new ColorSelector ("appearance.highlight.lastMove", lastMove, openingState.lastMoveColour (), this::onLastMoveColourChosen);
	}

	private Control buildPresetPanel (String title) {
		var label = Label.builder (TextContent.of (title)).build ();
		// The preset chooser sits on a row after its title, above the tabs.
		var row = Row.builder (List.of (label, presetSelector.getSelector ()));
		return wrapPadded (row.build ());
	}

	// **** The tabs ****

	private TabView buildTabs (String title) {
		var localization = application.localization;
		var generalKey = semanticKey ("tab.general");
		var boardsKey = semanticKey ("tab.boards");
		var iconsKey = semanticKey ("tab.icons");
		var toolbarKey = semanticKey ("tab.toolbar");
		var notationKey = semanticKey ("tab.notation");
		var highlightsKey = semanticKey ("tab.highlights");
		var generalLabel = localization.GENERAL.get ();
		var boardsLabel = localization.BOARDS.get ();
		var iconsLabel = localization.ICONS.get ();
		var toolbarLabel = localization.TOOLBAR.get ();
		var notationLabel = localization.NOTATION.get ();
		var highlightsLabel = localization.SETTINGS_SECTION_HIGHLIGHTS.get ();
		var tabs = List.of (
			new Tab (generalKey, generalLabel, generalLabel),
			new Tab (boardsKey, boardsLabel, boardsLabel),
			new Tab (iconsKey, iconsLabel, iconsLabel),
			new Tab (toolbarKey, toolbarLabel, toolbarLabel),
			new Tab (notationKey, notationLabel, notationLabel),
			new Tab (highlightsKey, highlightsLabel, highlightsLabel));
		// The strip uses the dialog's title and starts on the General key.
		var stripBuilder = TabStrip.builder (semanticKey ("tabStrip"), title, tabs, generalKey);
		stripBuilder.style (TabStyle.COMPACT);
		var strip = stripBuilder.build ();
		var generalPageLabel = semanticKey ("page.general");
		var generalContent = buildGeneralPage ();
		var generalPage = new TabPage (generalKey, generalPageLabel, generalLabel, generalContent);
		var boardsPageLabel = semanticKey ("page.boards");
		var boardsContent = boardSelector.getRoot ();
		// The board, icon and toolbar pages each place their selector under a localized question.
		var boardsPanel = buildViewport ("boards", localization.SELECT_A_NEW_BOARD_BY_CLICKING_BELOW.get (), boardsContent);
		var boardsPage = new TabPage (boardsKey, boardsPageLabel, boardsLabel, boardsPanel);
		var iconsPageLabel = semanticKey ("page.icons");
		var iconsContent = iconsSelector.getRoot ();
		var iconsPanel = buildViewport ("icons", localization.SELECT_A_NEW_SET_OF_ICONS_BY_CLICKING_BELOW.get (), iconsContent);
		var iconsPage = new TabPage (iconsKey, iconsPageLabel, iconsLabel, iconsPanel);
		var toolbarPageLabel = semanticKey ("page.toolbar");
		var toolbarContent = toolbarSelector.getRoot ();
		var toolbarPanel = buildViewport ("toolbar", localization.SELECT_A_NEW_TOOLBAR_BY_CLICKING_BELOW.get (), toolbarContent);
		var toolbarPage = new TabPage (toolbarKey, toolbarPageLabel, toolbarLabel, toolbarPanel);
		var notationPageLabel = semanticKey ("page.notation");
		var notationPage = buildNotationPage ();
		var notationPanel = new TabPage (notationKey, notationPageLabel, notationLabel, notationPage);
		var highlightsPageLabel = semanticKey ("page.highlights");
		var highlightsContent = buildHighlightPage ();
		var highlightsPage = new TabPage (highlightsKey, highlightsPageLabel, highlightsLabel, highlightsContent);
		// The same order as the tabs above.
		var pages = List.of (generalPage, boardsPage, iconsPage, toolbarPage, notationPanel, highlightsPage);
		return new TabView (semanticKey ("tabs"), title, strip, pages);
	}

	private Control buildGeneralPage () {
		var localization = application.localization;
		// One labelled row for each General control; the three theme rows wrap the swappable
		// holders.
		var viewportRows = List.<FormRow> of (
			labelledRow (localization.GRAPHIC_SIZES.get (), graphicSizeSelector),
			labelledRow (localization.THEME.get (), themeSelector),
			labelledRow (localization.THEME_STYLE.get (), themeStyleSelector),
			labelledRow (localization.THEME_COLOURS.get (), themeColourSelector),
			labelledRow (localization.UI_SCALE.get (), uiScaleSelector.getSelector ()),
			labelledRow (localization.COLOR_BLIND_PALETTE.get (), colourBlindToggle),
			labelledRow (localization.ATMOSPHERE.get (), atmosphereToggle));
		var layout = FormLayout.builder (viewportRows);
		// Kept in a field so getViewport can return it.
		this.viewport = layout.build ();
		var page = wrapPadded (viewport);
		// The only caller that passes a header slot, and it passes null, so no header is added.
		return buildPanelWithHeader ("general.viewport", page, null);
	}

	// a page of one selector under the question it answers.
	private Control buildViewport (String name, String question, Control board) {
		// The question label sits above the selector in one column.
		var content = Column.builder (List.of (Label.builder (TextContent.of (question)).build (), board)).build ();
		return buildPanel (name + ".viewport", content);
	}

	private Control buildNotationPage () {
		var localization = application.localization;
		var placementCaption = localization.NUMBER_PLACEMENT.get ();
		var fontCaption = localization.FONT.get ();
		var colorCaption = localization.TEXT_COLOUR.get ();
		// a row of font controls over a row of the placement and the text colour
		var fontRow = wrapPadded (Row.builder (List.of (
			Label.builder (TextContent.of (fontCaption)).build (),
			fontSelector.getSelector (),
			fixedWidth (fontSizeSelector.getSelector ()),
			boldToggle,
			italicToggle)).build ());
		// Placement and text colour sit side by side, each in a column under its caption.
		var placement = wrapPadded (Row.builder (List.of (
			Column.builder (List.of (buildStyledText ("notation.placement.caption", placementCaption), placementSelector.getRoot ())).build (),
			Column.builder (List.of (buildLabel (colorCaption), textColourPicker.getSelector ())).build ())).build ());
		return buildPanel ("notation.viewport", Column.builder (List.of (fontRow, placement)).build ());
	}

	private Control buildHighlightPage () {
		var localization = application.localization;
		// One labelled row for each highlight colour, in the same order as the fields.
		var rows = List.<FormRow> of (
			labelledRow (localization.SHOW_LEGAL_MOVE_HINTS.get (), legalMoveHighlight.getSelector ()),
			labelledRow (localization.SHOW_THREATENED_PIECES.get (), threatenedHighlight.getSelector ()),
			labelledRow (localization.SHOW_SELECTION_HIGHLIGHT.get (), selectionHighlight.getSelector ()),
			labelledRow (localization.HIGHLIGHT_LAST_MOVE.get (), lastMoveHighlight.getSelector ()));
		return buildPanel ("highlights.viewport", wrapPadded (FormLayout.builder (rows).build ()));
	}

	// a check box without text of its own: its row carries the label.
	private CheckBox buildToggle (String key, String label, boolean checked, CheckListener onChange) {
		// The label becomes the accessible name, since the visible text is empty.
		return CheckBox.builder (semanticKey (key), TextContent.of (""), checked).accessibleName (label).onChange (onChange).displayOptions (DisplayOptions.DEFAULT).build ();
	}

	// a toggle button that shows the label's first character.
	private ToggleButton buildSwitch (String key, String label, boolean on, ToggleListener onChange) {
		var switchKey = semanticKey (key);
		// For example, a label of "Bold" gives the short label "B".
		var starter = firstCharacter (label);
		var builder = ToggleButton.builder (switchKey, label);
		builder.shortLabel (starter);
		builder.selected (on);
		builder.onToggle (onChange);
		return builder.build ();
	}

	private Control buildPanel (String name, Control content) {
		// A page without a header.
		return buildPanelWithHeader (name, content, null);
	}

	// a scrolling page; the header is added only where the current theme allows it.
	private Control buildPanelWithHeader (String name, Control content, Control header) {
		// The content sits on a page surface inside a scroll pane that shows scroll bars only when
		// needed.
		var surfaceBuilder = Surface.builder (content);
		surfaceBuilder.style (StyleKeys.PAGE_SURFACE);
		var page = surfaceBuilder.build ();
		var key = semanticKey (name);
		var panel = ScrollPane.builder (page);
		panel.key (key);
		panel.scrollMode (ScrollMode.AS_NEEDED);
		var skin = ScrollSkin.create ();
		// A fresh scroll skin is built for each page and assigned to the scroll pane's skin slot.
		var border = new SkinAssignment (ScrollPane.SKIN_SLOT, (Skin) skin);
		panel.skin (border);
		// A header is added only when one is given and the current theme allows it.
		if (header != null && DesignMeasures.allowsHeader (ThemeManager.instance ().currentTheme ())) panel.header (header);
		return panel.build ();
	}

	private static FormRow labelledRow (String label, Control control) {
		// Builds a form row from a plain text label and the given control.
		var labelControl = Label.builder (TextContent.of (label)).build ();
		var row = FormRow.builder (control);
		row.label (labelControl);
		return row.build ();
	}

	private static ContentHolder wrapChoices (Control choices) {
		// The holder lets showPreview replace the theme rows without rebuilding the form that
		// contains them.
		var builder = ContentHolder.builder ();
		builder.content (choices);
		return builder.build ();
	}

	private static Control fixedWidth (Control control) {
		var builder = FixedWidth.builder (control);
		// Fixes the width of the wrapped control at DEFAULT_FONT_SIZE_ROW_WIDTH.
		builder.width (DEFAULT_FONT_SIZE_ROW_WIDTH);
		return builder.build ();
	}

	private static Control buildLabel (String text) {
		// A plain label with standard padding.
		return wrapPadded (Label.builder (TextContent.of (text)).build ());
	}

	// a caption set in bold.
	private Control buildStyledText (String key, String text) {
		var styleKey = semanticKey (key);
		var builder = StyledText.builder (text);
		var length = text.length ();
		// Empty text gets no span, since a span from 0 to 0 would cover nothing.
		if (length > 0)
			builder.span (0, length, TextAttribute.FONT_WEIGHT, FontWeight.BOLD);
		var styled = builder.build ();
		var cell = RichTextLabel.builder (styleKey, text);
		cell.styledText (styled);
		return wrapPadded (cell.build ());
	}

	private static Control wrapPadded (Control child) {
		// Standard padding on both axes; most panels and captions are wrapped this way.
		return Padded.builder (child).horizontal (HorizontalPadding.STANDARD).vertical (VerticalPadding.STANDARD).build ();
	}

	// the font size as an index into FONT_SIZE_LABELS, clamped to the accepted range.
	private static int clampFontSize (AppearanceSelection selection) {
		var value = selection.fontSize ();
		// For example, a size of 70 clamps to 63 and gives index 61, a size of 1 clamps to 2 and
		// gives index 0, and a size of 12 gives index 10.
		var clamped = Math.max (MIN_FONT_SIZE, Math.min (MAX_FONT_SIZE, value));
		return clamped - MIN_FONT_SIZE;
	}

	// the first code point of the text, or the empty text.
	private static String firstCharacter (String text) {
		if (text.isEmpty ()) return text;
		// Cutting at the first code point rather than the first char keeps a surrogate pair whole.
		return text.substring (0, text.offsetByCodePoints (0, 1));
	}

}

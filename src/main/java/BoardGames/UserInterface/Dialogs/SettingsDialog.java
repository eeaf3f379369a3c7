/*
 * Builds and runs a six-tab settings dialog over a SettingsController that buildTabs creates for
 * each opening and registers with the application. Game, Database, System and engine-size choices
 * are held in fields of this dialog and sent to the controller together when onReload applies
 * them. Check boxes, sliders and several pickers are wired to handler objects that hold this
 * dialog and the property they edit, and onFlagChanged, onIntChanged and onValueChanged send
 * single edits to the controller. The Engine tab's option area is rebuilt whenever the engine
 * changes, and a generation counter lets late asynchronous loads be dropped. Four flags (stale,
 * setup open, detecting, loading) gate edits and the Apply button, and handleDialogResult reports
 * a rejected result and reveals the control it names. buildTabs must run before onShow, and
 * attachTaskRunner before onShow, because onShow uses the controls, the controller and the task
 * runner.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.ScreenReaderSupport;
import ApplicationFramework.UserInterface.Toolkit.Controls.Aligned;
import ApplicationFramework.UserInterface.Toolkit.Controls.AlignedBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Attribute;
import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Card;
import ApplicationFramework.UserInterface.Toolkit.Controls.CardBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.CheckBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.CheckBoxBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceCard;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceGroup;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceGroupBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceGroupListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.Chrome;
import ApplicationFramework.UserInterface.Toolkit.Controls.Component;
import ApplicationFramework.UserInterface.Toolkit.Controls.DialogHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.Dropdown;
import ApplicationFramework.UserInterface.Toolkit.Controls.DropdownBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.DropdownItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.Form;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormField;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormFieldBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormLayout;
import ApplicationFramework.UserInterface.Toolkit.Controls.Grid;
import ApplicationFramework.UserInterface.Toolkit.Controls.GridBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Holder;
import ApplicationFramework.UserInterface.Toolkit.Controls.HolderBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayeredPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.MessageBanner;
import ApplicationFramework.UserInterface.Toolkit.Controls.NumberField;
import ApplicationFramework.UserInterface.Toolkit.Controls.NumberFieldBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.NumberRange;
import ApplicationFramework.UserInterface.Toolkit.Controls.Padding;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaddingBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Panel;
import ApplicationFramework.UserInterface.Toolkit.Controls.PanelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.PopupId;
import ApplicationFramework.UserInterface.Toolkit.Controls.Row;
import ApplicationFramework.UserInterface.Toolkit.Controls.RowBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPolicy;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollViewport;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollViewportBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Severity;
import ApplicationFramework.UserInterface.Toolkit.Controls.Slider;
import ApplicationFramework.UserInterface.Toolkit.Controls.SliderBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.SliderChange;
import ApplicationFramework.UserInterface.Toolkit.Controls.SliderRange;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabContainer;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabHeader;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabPage;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabPlacement;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabStrip;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabStripBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.TaskRunner;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextBlock;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextBlockBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextField;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ScrollSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.DialogLayout;
import ApplicationFramework.UserInterface.Toolkit.Core.SizeConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.AttributedText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.AttributedTextBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.FontWeight;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextAttribute;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKeys;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DialogId;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileChooserRequest;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileChooserResult;
import ApplicationFramework.UserInterface.Toolkit.Desktop.NativeWindow;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.ControlStates;
import BoardGames.UserInterface.Dialogs.settings.EngineDetection;
import BoardGames.UserInterface.Dialogs.settings.ForeignOptionsPage;
import BoardGames.UserInterface.Dialogs.settings.GameEntry;
import BoardGames.UserInterface.Dialogs.settings.HardwareAccelerationMode;
import BoardGames.UserInterface.Dialogs.settings.LayoutPreview;
import BoardGames.UserInterface.Dialogs.settings.HeapLimit;
import BoardGames.UserInterface.Dialogs.settings.SettingsChange;
import BoardGames.UserInterface.Dialogs.settings.SettingsController;
import BoardGames.UserInterface.Dialogs.settings.SettingsResult;
import BoardGames.UserInterface.Dialogs.settings.SettingsSnapshot;
import BoardGames.UserInterface.Dialogs.settings.LauncherSettings;

import BoardGamesCore.ArchiveLayout;
import BoardGamesCore.FileStartupStrategy;
import BoardGamesCore.LegendLayout;
import BoardGamesCore.MoveListLayout;
import BoardGamesCore.SquareNotation;
import BoardGamesCore.Endgame.Database.DatabaseMode;
import BoardGamesCore.GameRecord.Move.MoveCodec;
import BoardGamesCore.GameRecord.Move.NotationSample;
import BoardGamesCore.GameRecord.Notation.MoveNotation;
import BoardGamesCore.GameRecord.Position.PositionCodec;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.OpeningBook.OpeningBookStrategy;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;

import CommonLibrary.Option;
import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.Typed.BooleanProperty;
import CommonLibrary.Properties.Typed.ChoiceProperty;
import CommonLibrary.Properties.Typed.IntProperty;

import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * The Settings dialog: Game, Visual, Sound, Database, Engine and System tabs over a settings controller.
 */
public final class SettingsDialog extends BoardGameDialog<Boolean> {
	
	/** Sentinel: the host has not named a starting tab. */
	public static final int TAB_NONE = -1;
	/** Index of the Game tab. */
	public static final int TAB_GAME = 0;
	/** Index of the Visual tab. */
	public static final int TAB_VISUAL = 1;
	/** Index of the Sound tab. */
	public static final int TAB_SOUND = 2;
	/** Index of the Database tab. */
	public static final int TAB_DATABASE = 3;
	/** Index of the Engine tab. */
	public static final int TAB_ENGINE = 4;
	/** Index of the System tab. */
	public static final int TAB_SYSTEM = 5;
	
	/** Registry name of this dialog. */
	static final String  DIALOG_NAME = "settings";
	
	/** Identity of this dialog on the window registry. */
	public static final DialogId DIALOG_ID = new DialogId("settings");
	
	/** Stable key of the settings root panel. */
	public static final SemanticKey ROOT_KEY = rootKey("settings");
	
	/** Stable key of the "Highlight last move" toggle. */
	public static final SemanticKey HIGHLIGHT_LAST_KEY = childKey("settings", "visual.highlightLast");
	
	// Sizing.
	static final int  MIN_WIDTH = 620;
	/**
	 * These sizes are read only by sizeConstraints: MIN_WIDTH, MIN_HEIGHT, MAX_WIDTH and
	 * MIN_WIDTH_COMPACT form the primary constraint, in the order SizeConstraints.of takes its
	 * arguments, so that order gives each value its meaning.
	 */
	static final int  MIN_HEIGHT = 420;
	static final int  MAX_WIDTH = 700;
	static final int  MIN_WIDTH_COMPACT = 560;
	/**
	 * The three WIDE values form the alternative constraint; MAX_WIDTH is shared by both
	 * constraints.
	 */
	static final int  WIDE_WIDTH = 680;
	static final int  WIDE_MIN_HEIGHT = 500;
	static final int  WIDE_HEIGHT = 640;
	
	// Fixed diagnostics.
	/** Reported when the foreign engine's option definitions cannot be shown. */
	static final String  FOREIGN_OPTIONS_MESSAGE = "Settings could not show the foreign engine's options";
	/** Reported when Engine Setup cannot start. */
	static final String  ENGINE_SETUP_MESSAGE = "Settings could not open Engine Setup";
	/** Reported when engine detection fails. */
	static final String  DETECT_ENGINES_MESSAGE = "Settings could not detect the installed engines";
	
	/**
	 * Must equal the number of TAB_ constants, since the labels list, the key list and the panel
	 * array are all indexed by those constants from TAB_GAME (0) to TAB_SYSTEM (5).
	 */
	private static final int TAB_COUNT = 6;
	
	/**
	 * The Game tab has six check boxes, so two columns give three rows.
	 */
	private static final int TOGGLE_COLUMNS = 2;
	
	/**
	 * The Visual tab has eight highlight check boxes, so two columns give four rows.
	 */
	private static final int HIGHLIGHT_COLUMNS = 2;
	
	// Every choice group lays out in at least this many columns.
	private static final int CHOICE_COLUMNS = 3;
	
	/**
	 * One launcher object shared by every dialog built through the public constructors and
	 * forForeignEngine; only the package constructor can take another.
	 */
	private static final PlayDialogLauncher defaultHandler = new DefaultPlayDialogLauncher();
	
	/** The initially named tab, or {@link #TAB_NONE}. */
	private final int  tabIndex;
	/** The repair problem shown in the banner, or empty for an ordinary opening. */
	private final String  openingWarning;
	/**
	 * True only for dialogs made by forForeignEngine. It picks the foreign-engine controller
	 * factory, is passed negated to the base dialog, and makes canLeave and canProceed refuse to
	 * close until the settings turn stale.
	 */
	private final boolean  foreignEngine;
	/** Builds the settings controller for the application. */
	private final Function<BoardGameApplication, SettingsController>  dialogFactory;
	/** Runs the engine setup window. */
	private final PlayDialogLauncher  setupLauncher;
	
	/**
	 * The controller for this opening: null until buildTabs runs. Most methods dereference it
	 * without a check, so they must not run before buildTabs.
	 */
	private SettingsController  dialog;
	
	// True once the dialog has been shown.
	private boolean  initialized;
	
	/**
	 * Set by attachTaskRunner; startSettingsTask submits to it, so the host must attach it before
	 * onShow runs.
	 */
	private TaskRunner  taskRunner;
	
	// An apply is waiting for a download to finish.
	private boolean  loading;
	
	// A close was refused once while waiting; the next close request is let through.
	private boolean  closeDeferred;
	
	// The setup window is open.
	private boolean  engineSetupOpen;
	
	// The last setup attempt was cancelled.
	private boolean  engineSetupFailed;
	
	// A foreign option load is running.
	private boolean  detectingEngines;
	
	// Bumped on every engine option rebuild so an older load result is dropped.
	private long  generation;
	/**
	 * The id of the engine whose options are shown. It is compared with GameEntry.id by equals,
	 * and it may name an engine that detection has since removed, in which case findEngine returns
	 * null.
	 */
	private String  selectedEngine;
	
	// The selector holder, and the option area it rebuilds when the engine changes.
	private Holder  engineSelectorHolder;
	/**
	 * Its single child at index 0 is the engine option area, replaced on every rebuild; the
	 * selector holder works the same way for the selector.
	 */
	private Holder  engineOptionsHolder;
	/**
	 * Rebuilt after detection and after setup; getTabComponent and onSettingChanged always read
	 * the current one.
	 */
	private Dropdown  engineSelector;
	/**
	 * Disabled with a reason text while setup is open or the settings are stale, through
	 * ControlStates.applyLabel.
	 */
	private Button  engineSetupButton;
	/**
	 * onSettingsChanged wrapped by onUiThread; onEngineSetupClosed calls it instead of
	 * onSettingsChanged directly, so the rebuild of the Engine tab runs on the UI thread.
	 */
	private Consumer<SettingsRefresh>  staleHandler;
	
	// The engine option fields. Null whenever they are not built.
	private TextField  transpositionField;
	/**
	 * Built and cleared together with transpositionField; onReload and syncSizeFields only read
	 * the pair when both are non-null.
	 */
	private TextField  databaseCacheField;
	private Slider  searchThreadsSlider;
	
	// The last values read from the size fields, kept across an engine switch.
	private String  transpositionSize;
	/**
	 * Kept as typed text, possibly not a number; it is parsed only when onReload applies, so an
	 * engine switch carries an invalid entry over unchanged.
	 */
	private String  databaseCacheSize;
	/**
	 * Clamped into 1..maximum each time the threads field is built, and overwritten by
	 * updateSearchThreads as the slider moves.
	 */
	private int  searchThreads;
	
	// The foreign engine's own options, one page per tab.
	private ForeignOptionsPage foreignPlayPage;
	/**
	 * Set together by buildForeignEngineTabs and cleared together; onReload reads their values
	 * only when both are present, and otherwise applies empty lists.
	 */
	private ForeignOptionsPage foreignAnalysePage;
	
	/**
	 * One key per TAB_ constant, including the Database tab's key even when that tab is left out,
	 * so an index always finds its key.
	 */
	private List<SemanticKey> tabKeys;
	/**
	 * Selected by showTab to reveal a control on another tab.
	 */
	private TabContainer tabContainer;
	/**
	 * Created in buildTabs; showWarning and clearWarning change its text, description and severity
	 * in place.
	 */
	private MessageBanner warningBanner;
	
	// An external change made the open values stale.
	private boolean  settingsStale;
	
	// The close warning is shown only once.
	private boolean  warningShown;
	
	// Game.
	private FileStartupStrategy fileStrategy;
	/**
	 * Changed only by onOpeningBookChosen and sent to the controller when onReload applies.
	 */
	private OpeningBookStrategy openingBookStrategy;
	
	// Database.
	private byte endgameMode;
	/**
	 * Kept in the 0..10 range of the disk factor slider; onDiskFactorChanged converts the slider's
	 * long value with toIntExact.
	 */
	private int diskFactor;
	/**
	 * Focused first when the dialog opens on the Game tab.
	 */
	private Dropdown fileStartupSelector;
	/**
	 * Focused first when the dialog opens on the Visual tab.
	 */
	private Dropdown moveFormatSelector;
	// Sound.
	private Slider soundVolumeSlider;
	
	/**
	 * The three layout groups get their listeners only in onShow, not when they are built, so
	 * onShow needs buildTabs to have run.
	 */
	private ChoiceGroup moveListLayoutGroup;
	private ChoiceGroup archiveLayoutGroup;
	private ChoiceGroup legendLayoutGroup;
	
	// Each group's listener, attached when the dialog is shown.
	private ChoiceGroupListener moveListLayoutBinding;
	private ChoiceGroupListener archiveLayoutBinding;
	private ChoiceGroupListener legendLayoutBinding;
	/**
	 * Null when the controller has no Database tab; onReload then applies the snapshot's path and
	 * onSettingChanged skips the path branch.
	 */
	private TextField databasePathField;
	/**
	 * Revealed by onSettingChanged for the database selection property; null when the Database tab
	 * is absent.
	 */
	private Dropdown databaseSelector;
	// The live readout of the disk factor slider.
	private Label diskFactorReadout;
	// System.
	private HeapLimit startupMemory;
	/**
	 * Changed by onAccelerationChosen and sent inside LauncherSettings when onReload applies.
	 */
	private HardwareAccelerationMode accelerationMode;
	/**
	 * Revealed by handleDialogResult when a rejected result targets memory.
	 */
	private Dropdown memorySelector;
	
	/** Opens on the tab at {@code tabNumber}. */
	public SettingsDialog(final BoardGameApplication application
						, final int tabNumber) {
		// An empty warning marks an ordinary opening: openingWarning.isBlank() then keeps the
		// plain title and an INFO banner.
		this(application, tabNumber, "");
	}
	
	/** Opens on the tab at {@code tabNumber} with the repair problem shown in the banner. */
	public SettingsDialog(final BoardGameApplication application
						, final int tabNumber
						, final String warning) {
		// Uses the ordinary controller factory and the shared setup launcher, with the
		// foreign-engine mode off.
		this(application, tabNumber, warning, false, SettingsController::create, defaultHandler);
	}
	
	/** Opens on the Database tab with the repair problem shown in the banner. */
	public static SettingsDialog forForeignEngine(final BoardGameApplication application
												, final String warning) {
		// Asks for the Database tab, but getTabIndex falls back to the Game tab when this
		// controller has no Database tab.
		return new SettingsDialog(application, TAB_DATABASE, warning, true, SettingsController::createForForeignEngine, defaultHandler);
	}
	
	/** The full constructor, with the controller factory and setup launcher injected. */
	SettingsDialog(final BoardGameApplication application
				 , final int tabNumber
				 , final String warning
				 , final boolean foreignEngine
				 , final Function<BoardGameApplication, SettingsController> dialogFactory
				 , final PlayDialogLauncher setupLauncher) {
		// The last argument is false for a foreign-engine dialog and true otherwise.
		super(application, DIALOG_NAME, application.localization.OPTIONS_SETTINGS, DIALOG_NAME, !foreignEngine);
		this.tabIndex = tabNumber;
		// A null warning fails here with a NullPointerException naming openingWarning, so later
		// isBlank calls can rely on a string.
		this.openingWarning = Objects.requireNonNull(warning, "openingWarning");
		this.foreignEngine = foreignEngine;
		this.dialogFactory = dialogFactory;
		this.setupLauncher = setupLauncher;
	}
	
	/** The stable key of the tab at {@code tabNumber}. */
	public static SemanticKey tabKey(final int tabNumber) {
		// Keys are numbered by tab constant under the dialog name, so buildTabContainer, showTab
		// and outside callers that pass the same number get equal keys.
		return childKey(DIALOG_NAME, "tab." + tabNumber);
	}
	
	/** Whether the dialog has been shown. */
	public boolean fallbackOutcome() {
		// Set in onShow and never cleared, so it stays true after the dialog closes.
		return initialized;
	}
	
	/**
	 * Creates and registers the controller, then builds the tab container and the warning banner.
	 * <p>
	 * A failure after registration disposes and unregisters the controller before rethrowing.
	 */
	@Override
	protected List<Component> buildTabs() {
		// The controller is created and registered before the try block, so the catch can dispose
		// it and remove its registration if building fails.
		dialog = dialogFactory.apply(application);
		application.setSettingsPanel(dialog);
		try {
			// The snapshot seeds the fields that hold pending choices until apply; the tab
			// builders below read these fields, so this must come first.
			final SettingsSnapshot s = dialog.snapshot();
			fileStrategy = s.fileStrategy();
			openingBookStrategy = s.openingBookStrategy();
			endgameMode = s.endgameMode();
			diskFactor = s.diskFactor();
			selectedEngine = dialog.selectedEngine();
			// Sizes are kept as text so the engine fields can show and carry over exactly what the
			// user typed, valid or not.
			transpositionSize = Integer.toString(s.transpositionMb());
			databaseCacheSize = Integer.toString(s.databaseCacheMb());
			searchThreads = s.searchThreads();
			
			final LauncherSettings startup = dialog.startupSettings();
			startupMemory = startup.memory();
			accelerationMode = startup.acceleration();
			
			// Created before any tab exists, so a setup window closed at any later point can
			// always reach onSettingsChanged.
			staleHandler = onUiThread((Consumer<SettingsRefresh>) this::onSettingsChanged);
			
			// Building the tabs also fills the control fields that onShow and getTabComponent
			// read.
			tabContainer = buildTabContainer();
			final String  title = titleText();
			final SemanticKey  warningKey = key("validation");
			// Repairing when a warning was given: the banner then starts at WARNING severity with
			// the problem as its first text; otherwise it starts at INFO with the title, and its
			// styled text is the empty warning.
			final boolean  repairing = !openingWarning.isBlank();
			final Severity  repairSeverity = repairing ? Severity.WARNING : Severity.INFO;
			final Chrome  chrome = new Chrome(true, repairSeverity);
			warningBanner = MessageBanner.builder(warningKey
									   , repairing ? openingWarning : title
									   , StyledText.of(openingWarning))
									   .chrome(chrome)
									   .build();
			return List.of(tabContainer, warningBanner);
		} catch (final RuntimeException | LinkageError thrown) {
			disposeDialog();
			throw thrown;
		}
	}
	
	/** Apply is unavailable while a foreign engine is selected. */
	@Override
	protected boolean canApply() {
		// Apply stays off while the selected engine is foreign; isEngineForeign returns false for
		// an engine that is not installed.
		return !isEngineForeign();
	}
	
	/** The text shown while {@link #canApply()} is false. */
	@Override
	protected Optional<String> getDisabledEngineOptionsMessage() {
		return nonBlank(application.localization.DIALOG_DISABLED_ENGINE_OPTIONS.text());
	}
	
	@Override
	protected boolean canProceed() {
		// While an apply waits, closing is always refused here; a foreign-engine dialog also
		// refuses until its settings turn stale; otherwise confirmClose decides.
		if (!loading && (!foreignEngine || settingsStale)) {
			return confirmClose();
		}
		return false;
	}
	
	/** Refuses the first close while the controller reports a problem, showing that problem instead. */
	protected boolean confirmClose() {
		// Only pending engine changes are checked; without them, or before the controller exists,
		// closing goes ahead.
		if (dialog != null && dialog.hasPendingEngineChanges()) {
			final SettingsResult check = dialog.checkClose();
			// warningShown latches after the first refusal: the first close shows the problem and
			// returns false, and the next close returns true even if the problem remains.
			if (!check.isSuccess() && !warningShown) {
				warningShown = true;
				showWarning(check.message());
				return false;
			}
			return true;
		}
		return true;
	}
	
	@Override
	protected boolean allowsClose() {
		return true;
	}
	
	/** While an apply waits, the first close request is refused and the second one let through. */
	@Override
	protected boolean canLeave() {
		// A foreign-engine dialog ignores the deferral below and uses the rules of canProceed.
		if (foreignEngine) {
			return canProceed();
		}
		// With no apply waiting, the close check for pending engine changes decides.
		if (!loading) {
			return confirmClose();
		}
		// While an apply waits, the first request sets closeDeferred and is refused; the second
		// passes. onLoadResult clears the flag, so a later wait refuses one request again.
		if (closeDeferred) {
			return true;
		}
		closeDeferred = true;
		return false;
	}
	
	@Override
	protected SizeConstraints sizeConstraints() {
		// The primary constraint is built from the minimum, maximum and compact sizes, with the
		// wide set offered as an alternative.
		return SizeConstraints.of(MIN_WIDTH, MIN_HEIGHT, MAX_WIDTH, MIN_WIDTH_COMPACT)
						.withAlternative(SizeConstraints.of(WIDE_WIDTH, WIDE_MIN_HEIGHT, MAX_WIDTH, WIDE_HEIGHT));
	}
	
	/** When opened for a repair problem, the title names the problem. */
	@Override
	protected String buildTitle() {
		// Only a repair opening changes the title; an ordinary opening keeps the base dialog's
		// title.
		if (openingWarning.isBlank()) return super.buildTitle();
		final BoardGameLocalization  d = DialogMessages.localizationOf(application);
		final String  heading = DialogMessages.menuPath(d.OPTIONS, d.OPTIONS_SETTINGS);
		final String  opening = DialogMessages.formatMessage(d.SETTINGS_REPAIR_NOT_OPENED.text(), heading);
		// The title becomes two lines: the localized "not opened" message filled with the Options,
		// Settings menu path, then the problem itself.
		return opening + "\n" + openingWarning;
	}
	
	@Override
	protected DialogLayout createLayout() {
		return DialogLayout.createDefault();
	}
	
	/** Takes the task runner of the host. */
	@Override
	protected void attachTaskRunner(final DialogHost host) {
		// Only the host's runner is stored; startSettingsTask uses it each time detection starts.
		this.taskRunner = host.getTaskRunner();
	}
	
	/** Attaches the layout listeners, focuses the starting tab and starts engine detection. */
	@Override
	protected void onShow() {
		// Marked first, so fallbackOutcome reports true even if a later step here throws.
		initialized = true;
		// The listeners attach to groups built in buildVisualTab, so this throws if buildTabs has
		// not run.
		moveListLayoutGroup.setListener(moveListLayoutBinding);
		archiveLayoutGroup.setListener(archiveLayoutBinding);
		legendLayoutGroup.setListener(legendLayoutBinding);
		// getTabIndex never returns a tab that was left out, and getTabComponent gives that tab's
		// first control, so focus goes to a control that is on screen.
		getTabComponent(getTabIndex()).requestFocus();
		// For a foreign engine, buildEngineOptions only showed a detecting status, so its options
		// are requested now.
		if (isEngineForeign()) {
			reloadSettings();
		}
		// Detection starts on every showing, whatever engine is selected.
		startSettingsTask();
	}
	
	/** Validates the size fields and sends the edited values to the controller. */
	@Override
	protected void onReload() {
		// An apply is ignored without a message while stale, during setup, while another apply
		// waits, or while the controller is busy.
		if (settingsStale || engineSetupOpen || loading || dialog.isBusy()) return;
		final SettingsSnapshot s = dialog.snapshot();
		// The snapshot's engine sizes are the defaults, used when the size fields are not built,
		// as for a foreign engine or an empty status.
		int transposition = s.transpositionMb();
		int databaseCache = s.databaseCacheMb();
		int threads = s.searchThreads();
		// The two fields are built and cleared together, so checking both picks the case where the
		// engine has option fields.
		if (transpositionField != null && databaseCacheField != null) {
			final Integer  read = parseSize(transpositionField);
			final Integer  cache = parseSize(databaseCacheField);
			// Only the first bad field is reported, transposition before cache: for "abc" in the
			// transposition field the transposition error is shown and that field is focused on
			// the Engine tab, and nothing is applied.
			if (read == null || cache == null) {
				showWarning(read == null
						                   ? dialog.transpositionError()
						                   : dialog.databaseCacheError());
				showTab(TAB_ENGINE
							  , (read == null
										 ? transpositionField
										 : databaseCacheField));
				return;
			}
			transposition = read;
			databaseCache = cache;
			// The thread count comes from the field that the slider keeps current, not from the
			// snapshot.
			threads = searchThreads;
		}
		final SettingsSnapshot candidate = s.withEngine(selectedEngine
													  , transposition
													  , databaseCache
													  , threads);
		// The typed path is used as is; the chooser writes absolute paths, but typed text is not
		// normalized here.
		final String databasePath = databasePathField == null ? s.databasePath() : databasePathField.getText();
		final SettingsSnapshot saved = candidate.withGameAndDatabase(fileStrategy
																	, openingBookStrategy
																	, databasePath
																	, endgameMode
																	, diskFactor);
		// Foreign option values are sent only when both pages exist; otherwise both lists are
		// empty.
		List playDetails = List.of();
		List analyseDetails = List.of();
		if (foreignPlayPage != null && foreignAnalysePage != null) {
			playDetails = foreignPlayPage.values();
			analyseDetails = foreignAnalysePage.values();
		}
		final LauncherSettings system = new LauncherSettings(startupMemory
														 , accelerationMode);
		// The forwarder holds this dialog and is handed to the controller with the apply.
		final ForwardingProfileListener  forwarder = new ForwardingProfileListener(this);
		// The result is handled at once; a waiting result leaves loading set until a later result
		// arrives.
		onLoadResult(dialog.apply(saved
								, playDetails
								, analyseDetails
								, system
								, forwarder));
	}
	
	/** Handles the apply result: waiting, rejected, or completed. */
	private void onLoadResult(final SettingsResult result) {
		// loading mirrors whether the controller is still waiting, and closeDeferred is cleared so
		// the close deferral starts over for each result.
		loading = result.isWaiting();
		closeDeferred = false;
		refreshApplyState();
		// While waiting, the banner shows the download message and the dialog stays open.
		if (loading) {
			showWarning(application.localization.ENDGAME_DATABASE_DOWNLOAD_WAITING.text());
			return;
		}
		// A rejected apply keeps the dialog and controller alive and reveals the offending
		// control.
		if (!result.isSuccess()) {
			handleDialogResult(result);
			return;
		}
		// The dialog completes with whether the apply changed anything, then disposes the
		// controller and removes its registration.
		complete(Boolean.valueOf(result.changed()));
		disposeDialog();
	}
	
	@Override
	protected Boolean getResult() {
		// A controller still present is disposed and unregistered here; the method returns null in
		// every case.
		if (dialog != null) {
			disposeDialog();
		}
		return null;
	}
	
	// The tab container
	private TabContainer buildTabContainer() {
		// Each label sits at its TAB_ constant's index, so labels.get(index) below matches the
		// panel at the same index.
		final BoardGameLocalization  d = application.localization;
		final String title = titleText();
		final String tabGame = d.SETTINGS_TAB_GAME.text();
		final List<String> labels = List.of(tabGame
									   , d.SETTINGS_TAB_VISUAL.text()
									   , d.SETTINGS_TAB_SOUND.text()
									   , d.SETTINGS_TAB_DATABASE.text()
									   , d.SETTINGS_TAB_ENGINE.text()
									   , d.SETTINGS_TAB_SYSTEM.text());
		final List<SemanticKey> keys = new ArrayList<>(TAB_COUNT);
		for (int index = 0 ; index < TAB_COUNT ; index++) {
			keys.add(tabKey(index));
		}
		// Stored as an unmodifiable copy; showTab reads it by tab constant.
		tabKeys = List.copyOf(keys);
		// One page panel per tab; the Database tab is absent when the controller has none.
		final Component panels[] = new Component[TAB_COUNT];
		panels[TAB_GAME] = buildGameTab(tabGame);
		panels[TAB_VISUAL] = buildVisualTab();
		panels[TAB_SOUND] = buildSoundTab();
		// Without a Database tab the strip shows five headers, but keys and page keys still use
		// the tab's constant, so the Engine page keeps "page.4".
		panels[TAB_DATABASE] = dialog.hasDatabaseTab() ? buildDatabaseTab() : null;
		panels[TAB_ENGINE] = buildEngineTab();
		panels[TAB_SYSTEM] = buildSystemTab();
		final List<TabHeader>  heads = new ArrayList<>(TAB_COUNT);
		final List<TabPage> pages = new ArrayList<>(TAB_COUNT);
		// Header and page share the tab's key, which is how the strip and the container stay
		// paired.
		for (int index = 0; index < TAB_COUNT; ++index) {
			final Component  panel = panels[index];
			if (panel == null) continue;
			final SemanticKey tabKey = this.tabKeys.get(index);
			final String label = labels.get(index);
			heads.add(new TabHeader(tabKey, label, label));
			pages.add(new TabPage(tabKey, key("page." + index), label, panel));
		}
		final SemanticKey stripKey = key("tabStrip");
		// getTabIndex never returns the Database tab when it is absent, so the selected key always
		// has a header.
		final int selectedTab = getTabIndex();
		final TabStripBuilder strip = TabStrip.builder(stripKey, title, heads, this.tabKeys.get(selectedTab));
		strip.placement(TabPlacement.START);
		final TabStrip tabStrip = strip.build();
		final SemanticKey tabsKey = key("tabs");
		return new TabContainer(tabsKey, title, tabStrip, pages);
	}
	
	// The Game tab
	private Component buildGameTab(final String tabTitle) {
		// The check boxes read their starting state from the application settings, while the
		// attempts limit comes from the controller's snapshot.
		final BoardGameLocalization  d  = application.localization;
		final BoardGameSettings s = application.settings;
		final SettingsSnapshot  document = dialog.snapshot();
		final String fileLabel = d.FILE_STRATEGY.text();
		final List<FileStartupStrategy> fileChoices = dialog.fileStrategies();
		final List<String> fileCaptions = getFileStrategyCaptions();
		// The file startup picker only stores the choice in fileStrategy; it reaches the
		// controller when onReload applies.
		final ChoiceBinding<FileStartupStrategy> fileBinding = choiceBinding("game.fileStartup"
																			, fileChoices
																			, this::onFileStrategyChosen);
		// Kept in a field because it is the Game tab's first focused control.
		fileStartupSelector = buildChoiceSelector("game.fileStartup"
												, fileLabel
												, fileChoices
												, fileCaptions
												, fileStrategy
												, fileBinding);
		final Component fileRow = buildLabelledControl("game.fileStartup.form"
									   									, fileLabel
									   									, fileStartupSelector);
		final String bookLabel = d.OPENING_BOOK_STRATEGY.text();
		final List<OpeningBookStrategy> bookChoices = dialog.openingBookStrategies();
		final List<String> bookCaptions = getOpeningBookCaptions();
		// Like the file picker, the opening book picker only stores its choice until apply.
		final ChoiceBinding<OpeningBookStrategy> bookBinding = choiceBinding("game.openingBook"
																			, bookChoices
																			, this::onOpeningBookChosen);
		// The book selector is not kept in a field; nothing later focuses it.
		final Component bookRow = buildLabelledControl("game.openingBook.form", bookLabel
									   					  , buildChoiceSelector("game.openingBook"
												   										, bookLabel
												   										, bookChoices
												   										, bookCaptions
												   										, openingBookStrategy
												   										, bookBinding));
		final String attemptsLabel = d.INVALID_SOLUTION_ATTEMPTS.text();
		// The attempts field starts from the snapshot and accepts 0 up to the largest int.
		final int attemptsLimit = document.puzzleAttempts();
		final Component attemptsRow = buildLabelledControl("game.puzzleAttempts.form"
								   								, attemptsLabel
								   								, buildAttemptsField(attemptsLabel
															   										, s.INVALID_SOLUTION_ATTEMPTS
															   										, attemptsLimit));
		// Each check box is bound to a settings property; buildCheck reads the property's current
		// value as the starting state.
		final List<CheckBox> checks = List.of(buildCheck("game.forcePreferred"
												, d.FORCE_PREFERRED.text()
												, s.FORCE_PREFERRED)
												, buildCheck("game.automaticSelect"
																   , d.AUTOMATIC_SHOW_SELECT_GAME.text()
																   , s.AUTOMATIC_SHOW_SELECT_GAME)
												, buildCheck("game.automaticDelete"
																   , d.AUTOMATIC_DELETE_EMPTY_GAME.text()
																   , s.AUTOMATIC_DELETE_EMPTY_GAME)
												, buildCheck("game.automaticSingle"
																   , d.AUTOMATIC_SINGLE_MOVE.text()
																   , s.AUTOMATIC_SINGLE_MOVE)
												, buildCheck("game.verify"
																   , d.VERIFY_GAMES_ON_LOAD.text()
																   , s.VERIFY_ON_LOAD)
												, buildCheck("game.puzzleAtBottom"
																   , d.AUTO_TOGGLE_ON_TOP.text()
																   , s.AUTO_TOGGLE_ON_TOP));
		final SemanticKey togglesKey = key("game.toggles");
		// Six check boxes in TOGGLE_COLUMNS columns give three rows under the tab title.
		final Component togglesGroup = FormLayout.checkGrid(togglesKey, tabTitle, checks, TOGGLE_COLUMNS).build();
		// The Game tab lays its four parts out in one column.
		return buildCardViewport("game", List.of(fileRow, bookRow, attemptsRow, togglesGroup), 1);
	}
	
	// The Visual tab
	private Component buildVisualTab() {
		final BoardGameLocalization  d  = application.localization;
		final BoardGameSettings s = application.settings;
		final SettingsSnapshot document = dialog.snapshot();
		
		// Display: two pickers and two sliders.
		final String moveLabel = d.MOVE_FORMAT.text();
		// The move format picker gets a handler built from this dialog and the MOVE_FORMAT
		// property, unlike the Game tab's pickers, which only store the choice.
		final List<MoveNotation<?, ?>> moveChoices = dialog.moveFormats();
		// Each notation is captioned by a sample move written in it, so captions depend on the
		// current game type.
		final List<String> moveCaptionList = moveCaptions(moveChoices);
		final ChoiceBinding<MoveNotation<?, ?>> moveBinding = choiceBinding("visual.moveFormat"
																		   , moveChoices
																		   , new ChoiceHandler(this, s.MOVE_FORMAT));
		moveFormatSelector = buildChoiceSelector("visual.moveFormat"
									  		 , moveLabel
									  		 , moveChoices
									  		 , moveCaptionList
									  		 , document.moveFormat()
									  		 , moveBinding);
		final FormField moveRow = labelledField(moveLabel, moveFormatSelector);
		final String notationLabel = d.SQUARE_NOTATION.text();
		final List<SquareNotation> notationChoices = dialog.squareNotations();
		final List<String> notationCaptions = getNotationCaptions();
		final ChoiceBinding<SquareNotation> notationBinding = choiceBinding("visual.squareNotation"
																		   , notationChoices
																		   , new ChoiceHandler(this, s.SQUARE_NOTATION));
		final FormField notationRow = labelledField(notationLabel, buildChoiceSelector("visual.squareNotation"
									   										, notationLabel
									   										, notationChoices
									   										, notationCaptions
									   										, document.squareNotation()
									   										, notationBinding));
		final String splitLabel = d.GAME_THEORY_SPLIT.text();
		final int splitValue = document.gameTheorySplit();
		// The split slider runs from 1 to 100 with a major step of 10 and no maximum label.
		final FormField splitRow = labelledField(splitLabel
									 				   , buildRangeField("visual.gameTheorySplit"
																				, splitLabel
																				, s.GAME_THEORY_SPLIT_PERCENTAGE
																				, 1
																				, 100
																				, splitValue
																				, 10
																				, false).row());
		final String fadeLabel = d.NAVIGATION_FADE.text();
		final int fadeValue = document.navigationFade();
		// The fade slider runs from 0 to 500 with a major step of 50; it is the fourth display
		// row.
		final List<FormField> displayRows = List.of(moveRow, notationRow, splitRow
				, labelledField(fadeLabel
									 				   , buildRangeField("visual.navigationFade"
																				, fadeLabel
																				, s.BOARD_HISTORY_CROSSFADE_MS
																				, 0
																				, 500
																				, fadeValue
																				, 50
																				, false).row()));
		final SemanticKey displayFormKey = key("visual.display.form");
		final FormBuilder displayFormBuilder = Form.builder(displayRows);
		displayFormBuilder.key(displayFormKey);
		final Form displayForm = displayFormBuilder.build();
		final Component displayGroup = buildHeadedSection("visual.display"
									   								, d.SETTINGS_SECTION_DISPLAY.text()
									   								, displayForm);
		
		// The three layout-selection groups, each under its own heading.
		final String moveListLabel = d.MOVE_LIST_LAYOUT.text();
		final List<MoveListLayout> moveListChoices = dialog.moveListLayouts();
		final List<String> moveListCaptions = getMoveListCaptions();
		final ChoiceHandler moveListHandler = new ChoiceHandler<>(this, s.MOVE_LIST_LAYOUT);
		final MoveListLayout moveListCurrent = document.moveListLayout();
		// The keys are made once and shared by the binding and the group, so the listener can map
		// a selected key back to its choice by index.
		final List<SemanticKey> moveListKeys = choiceKeys("visual.moveListLayout", moveListChoices);
		// Only stored here; onShow attaches it to the group.
		moveListLayoutBinding = new ChoiceGroupBinding<>(moveListKeys, moveListChoices, moveListHandler);
		// The last argument picks the preview drawn for each card: 0 for move lists, 1 for
		// archives, 2 for legends.
		moveListLayoutGroup = buildChoiceGroup("visual.moveListLayout"
									 							   , moveListLabel
									 							   , moveListKeys
									 							   , moveListChoices
									 							   , moveListCaptions
									 							   , moveListCurrent
									 							   , 0);
		final Component moveListGroup = buildHeadedSection("visual.moveListLayout.section"
									   									, moveListLabel
									   									, wrapKeyed("visual.moveListLayout"
												   										  , moveListLayoutGroup));
		
		final String archiveLabel = d.ARCHIVE_LAYOUT.text();
		final List<ArchiveLayout> archiveChoices = dialog.archiveLayouts();
		final List<String> archiveCaptions = getArchiveCaptions();
		final ChoiceHandler archiveHandler = new ChoiceHandler<>(this, s.ARCHIVE_LAYOUT);
		final ArchiveLayout archiveCurrent = document.archiveLayout();
		final List<SemanticKey> archiveKeys = choiceKeys("visual.archiveLayout", archiveChoices);
		archiveLayoutBinding = new ChoiceGroupBinding<>(archiveKeys, archiveChoices, archiveHandler);
		archiveLayoutGroup = buildChoiceGroup("visual.archiveLayout"
								 							  , archiveLabel
								 							  , archiveKeys
								 							  , archiveChoices
								 							  , archiveCaptions
								 							  , archiveCurrent
								 							  , 1);
		final Component archiveGroup = buildHeadedSection("visual.archiveLayout.section"
									 									 , archiveLabel
									 									 , wrapKeyed("visual.archiveLayout"
																						   , archiveLayoutGroup));
		
		final String legendLabel = d.LEGEND_LAYOUT.text();
		final List<LegendLayout> legendChoices = dialog.legendLayouts();
		// The legend captions are a fixed pair matched by index, so legendLayouts must return at
		// most two choices or captions.get fails in buildChoiceGroup.
		final List<String> legendCaptions = List.of(d.LEGEND_LAYOUT_TABLE.text()
														   						, d.LEGEND_LAYOUT_CARDS.text());
		final ChoiceHandler legendHandler = new ChoiceHandler<>(this, s.LEGEND_LAYOUT);
		final LegendLayout legendCurrent = document.legendLayout();
		final List<SemanticKey> legendKeys = choiceKeys("visual.legendLayout", legendChoices);
		legendLayoutBinding = new ChoiceGroupBinding<>(legendKeys, legendChoices, legendHandler);
		legendLayoutGroup = buildChoiceGroup("visual.legendLayout"
								 							  , legendLabel
								 							  , legendKeys
								 							  , legendChoices
								 							  , legendCaptions
								 							  , legendCurrent
								 							  , 2);
		final Component legendGroup = buildHeadedSection("visual.legendLayout.section"
									 									 , legendLabel
									 									 , wrapKeyed("visual.legendLayout"
																						   , legendLayoutGroup));
		
		// Highlights, in two columns.
		final List<CheckBox> highlightCells = new ArrayList<>();
		final String highlightLast = d.HIGHLIGHT_LAST_MOVE.text();
		// This check box uses the public HIGHLIGHT_LAST_KEY instead of a key built from a stem, so
		// outside code can find it by that constant.
		highlightCells.add(buildCheckAt(HIGHLIGHT_LAST_KEY, highlightLast, s.HIGHLIGHT_LAST_MOVE));
		highlightCells.add(buildCheck("visual.showLegal", d.SHOW_LEGAL_MOVE_HINTS.text(), s.SHOW_LEGAL_MOVES));
		highlightCells.add(buildCheck("visual.showThreatened"
												, d.SHOW_THREATENED_PIECES.text()
												, s.SHOW_THREATENED_PIECES));
		highlightCells.add(buildCheck("visual.showSelection"
												, d.SHOW_SELECTION_HIGHLIGHT.text()
												, s.SHOW_SQUARE_SELECTION));
		highlightCells.add(buildCheck("visual.showNovelty"
												, d.SHOW_OPENING_NOVELTY_MARKER.text()
												, s.SHOW_OPENING_NOVELTY_MARKER));
		highlightCells.add(buildCheck("visual.showHover", d.SHOW_HOVER_HIGHLIGHT.text(), s.SHOW_HOVER_HIGHLIGHT));
		highlightCells.add(buildCheck("visual.liftHover", d.LIFT_PIECE_ON_HOVER.text(), s.LIFT_PIECE_ON_HOVER));
		highlightCells.add(buildCheck("visual.showCapture", d.SHOW_CAPTURE_EFFECT.text(), s.SHOW_CAPTURE_EFFECT));
		final SemanticKey highlightsGridKey = key("visual.highlights.grid");
		// Eight highlights in HIGHLIGHT_COLUMNS columns give four rows.
		final GridBuilder highlightsGridBuilder = Grid.builder(highlightCells, HIGHLIGHT_COLUMNS);
		highlightsGridBuilder.key(highlightsGridKey);
		final Grid highlightsGrid = highlightsGridBuilder.build();
		
		// The Visual tab lays its five sections out in two columns.
		return buildCardViewport("visual"
									   , List.of(displayGroup, moveListGroup, archiveGroup, legendGroup
											   , buildHeadedSection("visual.highlights", d.SETTINGS_SECTION_HIGHLIGHTS.text(), highlightsGrid))
									   , 2);
	}
	
	// The Sound tab
	private Component buildSoundTab() {
		final BoardGameLocalization  d  = application.localization;
		final BoardGameSettings s = application.settings;
		final SettingsSnapshot document = dialog.snapshot();
		// The five sound toggles sit in three columns, giving a row of three and a row of two.
		final List<CheckBox> sound = new ArrayList<>();
		sound.add(buildCheck("sound.computer"
								   , d.COMPUTER_MOVED_SOUND.text()
								   , s.ENABLE_COMPUTER_MOVED_SOUND));
		sound.add(buildCheck("sound.startOver"
								   , d.START_OVER_SOUND.text()
								   , s.ENABLE_START_OVER_SOUND));
		sound.add(buildCheck("sound.correct"
								   , d.CORRECT_MOVE_SOUND.text()
								   , s.ENABLE_CORRECT_MOVE_SOUND));
		sound.add(buildCheck("sound.incorrect"
								   , d.INCORRECT_MOVE_SOUND.text()
								   , s.ENABLE_INCORRECT_MOVE_SOUND));
		sound.add(buildCheck("sound.game", d.GAME_SOUND.text(), s.ENABLE_GAME_SOUND));
		final SemanticKey  soundKey = key("sound.toggles");
		final GridBuilder  soundGridBuilder = Grid.builder(sound, 3);
		soundGridBuilder.key(soundKey);
		final Grid  soundGroup = soundGridBuilder.build();
		final String volumeLabel = d.SOUND_VOLUME.text();
		final int volumeValue = document.soundVolume();
		// The volume slider runs from 0 to 100 with a major step of 10, and its last argument adds
		// the maximum above the readout.
		final SliderField  volumeField = buildRangeField("sound.volume"
									   									   , volumeLabel
									   									   , s.SOUND_VOLUME
									   									   , 0
									   									   , 100
									   									   , volumeValue
									   									   , 10
									   									   , true);
		// Kept because it is the Sound tab's first focused control.
		soundVolumeSlider = volumeField.slider();
		// The volume row is the only field here with its own error region, keyed under
		// "sound.volume.form".
		final Component  volumeRow = wrapSection(Form.builder(List.of(labelledErrorField(
				"sound.volume.form"
																		   , volumeLabel
																		   , volumeField.row()))).build());
		final String screenReaderLabel = d.SCREEN_READER_SUPPORT.text();
		final List<ScreenReaderSupport> screenReaderChoices = dialog.screenReaderModes();
		final List<String> screenReaderCaptions = getScreenReaderCaptions();
		// The screen reader picker, like the move format, gets a handler bound to a settings
		// property.
		final ChoiceBinding<ScreenReaderSupport> screenReaderBinding = choiceBinding("sound.screenReader"
																				 , screenReaderChoices
																				 , new ChoiceHandler(this, s.SCREEN_READER_SUPPORT));
		// The Sound tab lays its three parts out in one column.
		return buildCardViewport(
				"sound"
						, List.of(soundGroup, volumeRow, buildLabelledControl("sound.screenReader.form"
												 , screenReaderLabel
												 , buildChoiceSelector("sound.screenReader"
											   								   , screenReaderLabel
											   								   , screenReaderChoices
											   								   , screenReaderCaptions
											   								   , document.screenReader()
											   								   , screenReaderBinding)))
						, 1);
	}
	
	// The Database tab
	private Component buildDatabaseTab() {
		final BoardGameLocalization  d  = application.localization;
		final SettingsSnapshot opening = dialog.snapshot();
		final String pathLabel = d.DATABASE_PATH.text();
		final SemanticKey  pathKey = key("database.path");
		final String pathValue = opening.databasePath();
		// The path field starts from the snapshot; onReload reads its text when applying.
		databasePathField = new TextField(pathKey, pathLabel, pathValue);
		final SemanticKey  browseKey = key("database.browse");
		final String browseCaption = "...";
		// The browse button's accessible label is the path label, while its visible text is the
		// short caption.
		final ButtonBuilder browseBuilder = Button.labelled(browseKey, pathLabel);
		browseBuilder.text(browseCaption);
		browseBuilder.onAction(this::onDatabaseBrowse);
		final Button browse = browseBuilder.build();
		final RowBuilder  pathRow = Row.builder(List.of(databasePathField, browse));
		pathRow.baseline(databasePathField);
		final FormField pathField = labelledField(pathLabel, pathRow.build());
		final String selectionLabel = d.DATABASE_SELECTION.text();
		final List<DatabaseMode> modes = dialog.databaseModes();
		final List<String> modeCaptions = endgameCaptions(modes);
		// Choosing a mode stores only its code in endgameMode, until apply.
		final ChoiceBinding<DatabaseMode> selectionBinding = choiceBinding("database.selection"
																		  , modes
																		  , this::onEndgameModeChosen);
		// selectEndgameMode can rewrite endgameMode, so the stored code always names a mode
		// offered here.
		databaseSelector = buildChoiceSelector("database.selection"
									   		, selectionLabel
									   		, modes
									   		, modeCaptions
									   		, selectEndgameMode(modes)
									   		, selectionBinding);
		final FormField selectionRow = labelledField(selectionLabel, databaseSelector);
		final String diskFactorLabel = d.DISK_FACTOR.text();
		// The disk factor slider runs from 0 to 10 in steps of 1, matching the int range of
		// diskFactor.
		final SliderBuilder diskFactorBuilder = Slider.builder(key("database.diskFactor"), diskFactorLabel, new SliderRange(0L, 10L));
		diskFactorBuilder.value(diskFactor);
		diskFactorBuilder.minorStep(1L);
		diskFactorBuilder.majorStep(1L);
		// The controller decides whether the slider is enabled, and the localized text gives the
		// reason when it is not.
		diskFactorBuilder.disabledStatus(ControlStates.createStatus(dialog.diskFactorEnabled()
				, application.localization.DIALOG_DISABLED_DISK_FACTOR.text()));
		diskFactorBuilder.onChange(this::onDiskFactorChanged);
		final Slider diskFactorSlider = diskFactorBuilder.build();
		// The readout starts from diskFactor and onDiskFactorChanged keeps it in step with the
		// slider.
		diskFactorReadout = Label.of(StyledText.of(Integer.toString(diskFactor))).build();
		return buildCardViewport("database"
								 								, List.of(Form.builder(List.of(pathField
														, selectionRow
														, labelledField(diskFactorLabel, buildSliderRow(
																"database.diskFactor", diskFactorSlider, diskFactorReadout)))).build())
								 								, 1);
	}
	
	// The Engine tab
	private Component buildEngineTab() {
		final BoardGameLocalization  d   = application.localization;
		// The selector sits alone in a holder so later rebuilds can swap it at index 0 without
		// touching the row.
		engineSelector = buildEngineSelector();
		final List<Dropdown> selectorChildren = List.of(engineSelector);
		final HolderBuilder selectorHolderBuilder = Holder.builder();
		selectorHolderBuilder.children(selectorChildren);
		engineSelectorHolder = selectorHolderBuilder.build();
		final String setupLabel = d.ENGINE_SETUP.text();
		final ButtonBuilder setupBuilder = Button.builder(key("engine.setupButton"));
		setupBuilder.text(setupLabel);
		setupBuilder.onAction(this::onEngineSetupClicked);
		engineSetupButton = setupBuilder.build();
		// The selector's holder fills the row width and aligns to the top, beside the setup
		// button.
		final Component  selectionRow = wrapSection(Row.builder(List
																   .of(Aligned.builder(engineSelectorHolder)
																	   		.horizontal(HorizontalAlignment.FILL)
																	   		.vertical(VerticalAlignment.TOP)
																	   		.build()
																   , engineSetupButton))
																   .build());
		// The option area also gets its own holder; buildEngineOptions bumps the generation, even
		// on the first build.
		final List<Component> optionChildren = List.of(buildEngineOptions());
		final HolderBuilder engineOptionsBuilder = Holder.builder();
		engineOptionsBuilder.children(optionChildren);
		engineOptionsHolder = engineOptionsBuilder.build();
		return buildCardViewport("engine", List.of(selectionRow, engineOptionsHolder), 1);
	}
	
	// The System tab
	private Component buildSystemTab() {
		final BoardGameLocalization  d   = application.localization;
		final String memLabel = d.STARTUP_MEMORY.text();
		// Memory choices and their captions both come from the controller; choosing only stores
		// startupMemory until apply.
		final List<HeapLimit> memChoices = dialog.memoryOptions();
		final List<String> memCaptions = memoryCaptions(memChoices);
		final ChoiceBinding<HeapLimit> memBinding = choiceBinding("system.memory", memChoices, this::onMemoryChosen);
		memorySelector = buildChoiceSelector("system.memory"
									   		, memLabel
									   		, memChoices
									   		, memCaptions
									   		, startupMemory
									   		, memBinding);
		final Component memoryRow = buildLabelledControl("system.memory.form", memLabel, memorySelector);
		final String accelerationLabel = d.HARDWARE_ACCELERATION.text();
		final List<HardwareAccelerationMode> accelerationChoices = dialog.accelerationModes();
		final List<String> accelerationCaptions = getAccelerationCaptions();
		// Acceleration choices are held in accelerationMode until apply, like memory.
		final ChoiceBinding<HardwareAccelerationMode> accelerationBinding = choiceBinding("system.acceleration"
																						 , accelerationChoices
																						 , this::onAccelerationChosen);
		final Component accelerationRow = buildLabelledControl("system.acceleration.form"
									 									 , accelerationLabel
									 									 , buildChoiceSelector("system.acceleration"
																							   , accelerationLabel
																							   , accelerationChoices
																							   , accelerationCaptions
																							   , accelerationMode
																							   , accelerationBinding));
		final String rebootNote = d.STARTUP_SETTINGS_NOTE.text();
		final SemanticKey rebootNoteKey = key("system.note");
		// The note's text serves both as its text and its description.
		final MessageBanner rebootNoteBanner = new MessageBanner(rebootNoteKey, rebootNote, rebootNote);
		// Crash reporting is a check box bound straight to its settings property, unlike the two
		// pickers above.
		final CheckBox crashReports = buildCheck("system.crashReports", d.SEND_CRASH_REPORTS.text(), application.settings.SEND_CRASH_REPORTS);
		return buildCardViewport("system", List.of(memoryRow, accelerationRow, rebootNoteBanner, crashReports), 1);
	}
	
	/** The engine selector over every installed engine. */
	private Dropdown buildEngineSelector() {
		// Entries are listed in the controller's order and their ids serve as both key source and
		// caption.
		final List<GameEntry> entries = dialog.engines();
		final List<String> ids = new ArrayList<>();
		for (final GameEntry entry : entries) {
			ids.add(entry.id());
		}
		final String engineLabel = application.localization.SETTINGS_TAB_ENGINE.text();
		final ChoiceBinding<String> binding = choiceBinding("engine.selector"
														   , ids
														   , this::onEngineSelected);
		final List<SemanticKey> keys = binding.keys();
		final int size = ids.size();
		final List<DropdownItem> choices = new ArrayList<>(size);
		// Defaults to the first engine when selectedEngine matches none; with no engines at all,
		// getFirst throws NoSuchElementException.
		SemanticKey selected = keys.getFirst();
		for (int i = 0; i < size; i++) {
			final SemanticKey key = keys.get(i);
			final String id = ids.get(i);
			choices.add(DropdownItem.of(key, id, id, true));
			// Matching is by id equality, so the last entry with an equal id wins if ids repeat.
			if (id.equals(selectedEngine)) {
				selected = key;
			}
		}
		final DropdownBuilder builder = Dropdown.builder(key("engine.selector")
												, engineLabel
												, new PopupId("settings.engine.selector.popup")
												, choices);
		builder.select(selected);
		builder.listener(binding);
		return builder.build();
	}
	
	/**
	 * Rebuilds the engine option area: the size fields and search threads, a detection status, or an empty status.
	 * <p>
	 * Bumps the generation and drops the field references first, so an older load result is ignored.
	 */
	private Component buildEngineOptions() {
		// The generation is bumped first, so a load started for the previous engine no longer
		// matches. For example, a load tagged 3 arrives after a switch to 4 and is dropped.
		generation += 1L;
		// All engine field references are cleared, so onReload and syncSizeFields see no fields
		// until new ones are built.
		transpositionField = null;
		databaseCacheField = null;
		searchThreadsSlider = null;
		foreignPlayPage = null;
		foreignAnalysePage = null;
		detectingEngines = false;
		final GameEntry entry = findEngine(selectedEngine);
		// Three cases: an engine with option fields gets the size fields and threads; a foreign
		// engine gets a detecting status and sets detectingEngines; anything else, including an
		// engine not installed, gets an empty status.
		if (entry != null && entry.hasOptionFields()) {
			return buildEngineOptionFields();
		}
		if (entry != null && entry.isForeign()) {
			detectingEngines = true;
			return buildEngineStatus(application.localization.DETECT_INSTALLED_ENGINES_RUNNING.text());
		}
		return buildEngineStatus("");
	}
	
	/** The option area's single status row; a blank text is shown under the tab's name. */
	private Component buildEngineStatus(final String text) {
		final String fallback = application.localization.SETTINGS_TAB_ENGINE.text();
		// A blank text shows the tab's name instead, while the raw text is still passed as the
		// label's second text.
		final String display = text.isBlank() ? fallback : text;
		final SemanticKey statusKey = key("engine.detailStatus");
		return new Label(statusKey, display, text);
	}
	
	/** The transposition table and database cache sizes plus the search threads. */
	private Component buildEngineOptionFields() {
		final BoardGameLocalization  d   = application.localization;
		final String transpositionLabel = d.TRANSPOSITION_TABLE.text();
		final SemanticKey  transpositionKey = key("engine.transposition");
		// Each size field starts from the kept text, so an entry survives an engine switch.
		transpositionField = new TextField(transpositionKey, transpositionLabel, transpositionSize);
		final FormField  transpositionRow = labelledField(transpositionLabel
									 			  , buildSizeField("engine.transposition", transpositionField));
		final String databaseCacheLabel = d.DATABASE_CACHE.text();
		final SemanticKey  databaseCacheKey = key("engine.databaseCache");
		databaseCacheField = new TextField(databaseCacheKey, databaseCacheLabel, databaseCacheSize);
		final FormField  databaseCacheRow = labelledField(databaseCacheLabel
									 				 , buildSizeField("engine.databaseCache", databaseCacheField));
		final String threadsLabel = d.SEARCH_THREADS.text();
		// The threads control is centred within its row.
		return Form.builder(List.of(transpositionRow
									 , databaseCacheRow
									 , labelledField(threadsLabel, wrapCentred(buildSearchThreadsField(threadsLabel))))).build();
	}
	
	/** The search threads: a slider, or a static row when only one thread is available. */
	private Component buildSearchThreadsField(final String label) {
		final int maximum = dialog.maxSearchThreads();
		// Clamped into 1..maximum: a stored 0 with a maximum of 8 becomes 1, and 12 becomes 8.
		// With a maximum of 0 the result is 0, shown as a plain label.
		searchThreads = Math.min(Math.max(searchThreads, 1)
												   , maximum);
		final String value = Integer.toString(searchThreads);
		// With one thread or fewer a fixed label is shown and searchThreadsSlider stays null, so
		// onSettingChanged then falls back to the engine selector.
		if (maximum <= 1) {
			final SemanticKey key = key("engine.searchThreads");
			return new Label(key, label, value);
		}
		// The slider runs from 1 to the maximum in steps of 1, so updateSearchThreads always gets
		// a value that fits an int.
		final SliderRange threadRange = new SliderRange(1L
										 											   , maximum);
		final SliderBuilder builder = Slider.builder(key("engine.searchThreads")
												   , label
												   , threadRange);
		builder.value(searchThreads);
		builder.minorStep(1L);
		builder.majorStep(1L);
		// The readout is created first, so the handler that updates it can capture it.
		final Label readout = Label.of(StyledText.of(value)).build();
		builder.onChange(new ThreadsHandler(this, readout));
		searchThreadsSlider = builder.build();
		return buildSliderRow("engine.searchThreads", searchThreadsSlider, readout);
	}
	
	/** A size field followed by its unit. */
	private Component buildSizeField(final String unitKey, final TextField field) {
		// The field and its unit label share one row, centred in the form column.
		return wrapCentred(Row.builder(List.of(field
										  			   	  , Label.keyed(key(unitKey + ".unit")
												  , StyledText.of(
														  application.localization
																  .SIZE_IN_MB.text()))
												  .build()))
												  .build());
	}
	
	/** The foreign engine's option area: a Play and an Analyse tab. */
	private Component buildForeignEngineTabs(final SettingsChange change) {
		final BoardGameLocalization  d   = application.localization;
		final String placeholder = "...";
		final String playLabel = d.PLAY.text();
		final String analyseLabel = d.ANALYSE.text();
		final String tabsTitle = d.SETTINGS_TAB_ENGINE.text();
		// Both pages share one listener that holds this dialog.
		final ForeignEngineListener listener = new ForeignEngineListener(this);
		final String prefix = "settings.engine.foreign";
		final List playOptions = change.playOptions();
		final List analyseOptions = change.analyseOptions();
		// Page content comes from the controller's pending change, split into play and analyse
		// options.
		final ForeignOptionsPage playPage = new ForeignOptionsPage(prefix + ".play"
																, playLabel
																, placeholder
																, playOptions
																, listener);
		final ForeignOptionsPage analysePage = new ForeignOptionsPage(prefix + ".analyse"
																	, analyseLabel
																	, placeholder
																	, analyseOptions
																	, listener);
		final SemanticKey playKey = key("engine.foreign.tab.play");
		final SemanticKey analyseKey = key("engine.foreign.tab.analyse");
		final List<TabHeader> heads = List.of(new TabHeader(playKey, playLabel, playLabel)
				, new TabHeader(analyseKey, analyseLabel, analyseLabel));
		// The Play tab is selected first.
		final TabStripBuilder stripBuilder = TabStrip.builder(key("engine.foreign.strip")
																					   , tabsTitle
																					   , heads
																					   , playKey);
		stripBuilder.placement(TabPlacement.START);
		final TabStrip strip = stripBuilder.build();
		final SemanticKey playPageKey = key("engine.foreign.page.play");
		final Component playContent = playPage.build();
		final TabPage playTab = new TabPage(playKey, playPageKey, playLabel, playContent);
		final SemanticKey analysePageKey = key("engine.foreign.page.analyse");
		final Component analyseContent = analysePage.build();
		final List<TabPage> pages = List.of(playTab, new TabPage(analyseKey, analysePageKey, analyseLabel, analyseContent));
		final SemanticKey tabsKey = key("engine.foreign.tabs");
		final TabContainer  foreignTabs = new TabContainer(tabsKey
												 , tabsTitle
												 , strip
												 , pages);
		// Both pages are stored only after the whole container is built, so a constructor that
		// throws never leaves one page set without the other.
		foreignPlayPage = playPage;
		foreignAnalysePage = analysePage;
		return foreignTabs;
	}
	
	/** The selector's commit: swap the engine option area for the chosen engine. */
	private void onEngineSelected(final String key) {
		// Ignored in the same busy states as apply, and when the already selected engine is chosen
		// again.
		if (settingsStale || engineSetupOpen || loading || dialog.isBusy()) return;
		if (key.equals(selectedEngine)) return;
		// The typed sizes are saved before the fields are dropped, so they reappear if the new
		// engine has size fields.
		syncSizeFields();
		selectedEngine = key;
		// Any earlier warning is cleared before the new engine's options load.
		clearWarning();
		final Component area = buildEngineOptions();
		engineOptionsHolder.replace(0, area);
		// The load runs after the rebuild, so it is tagged with the new generation.
		reloadSettings();
	}
	
	/** Asks the controller to load the selected engine's options, tagged with the current generation. */
	private void reloadSettings() {
		// The generation at request time goes into the listener, and onForeignOptionsLoaded or
		// onOptionsLoadResult compares it with the current one.
		final long reloadGeneration = generation;
		final DualProfileListener listener = new DualProfileListener(this, reloadGeneration);
		final SettingsResult  result = dialog.loadEngineOptions(selectedEngine, listener);
		// An immediate failure ends detection and is reported here rather than through the
		// listener.
		if (!result.isSuccess()) {
			detectingEngines = false;
			handleDialogResult(result);
		}
		// Apply is refreshed in both outcomes, since detectingEngines may have changed.
		refreshApplyState();
	}
	
	/** Wraps a callback so that it runs on the dialog's UI thread, whatever thread calls it. */
	<T> Consumer<T> wrap(final Consumer<T> callback) {
		// Same wrapper as staleHandler, offered to package callers.
		return onUiThread(callback);
	}
	
	/** Installs the foreign engine's option tabs, unless the load is outdated. */
	void onForeignOptionsLoaded(final long loadedGeneration, final SettingsChange change) {
		// A load is dropped if the engine changed since it started, the settings turned stale, the
		// controller is busy, or the controller's pending change is no longer this very object
		// (identity, not equals).
		if (loadedGeneration != generation || settingsStale || dialog.isBusy() || dialog.pendingChange() != change) {
			return;
		}
		this.detectingEngines = false;
		Component area;
		try {
			area = buildForeignEngineTabs(change);
		} catch (final IllegalArgumentException unsupported) {
			DialogMessages.reportError(application, FOREIGN_OPTIONS_MESSAGE, unsupported);
			foreignPlayPage = null;
			foreignAnalysePage = null;
			area = buildEngineStatus("");
			showWarning(application.localization.WARNING_UNABLE_TO_INITIALIZE_ENGINE
				.text());
		}
		engineOptionsHolder.replace(0, area);
		refreshApplyState();
	}
	
	/** A failed option load: show the empty status and report the result, unless the load is outdated. */
	void onOptionsLoadResult(final long loadedGeneration
									, final SettingsResult result) {
		// An outdated failure is dropped silently; a current one ends detection and shows the
		// empty status before the result is reported.
		if (loadedGeneration != generation) return;
		this.detectingEngines = false;
		final Component area = buildEngineStatus("");
		engineOptionsHolder.replace(0, area);
		refreshApplyState();
		handleDialogResult(result);
	}
	
	/** The setup button: keep the current values and open the setup window. */
	private void onEngineSetupClicked(final ButtonEvent control) {
		// Ignored in the busy states; the controller's probe can then refuse, revealing the
		// reason.
		if (settingsStale || engineSetupOpen || loading || dialog.isBusy()) return;
		final SettingsResult probe = dialog.checkEngineSetup();
		if (!probe.isSuccess()) {
			handleDialogResult(probe);
			return;
		}
		// Sizes are saved first because a successful setup rebuilds the option area.
		syncSizeFields();
		engineSetupOpen = true;
		engineSetupFailed = false;
		// Invalidate any option load still in flight.
		generation += 1L;
		detectingEngines = false;
		refreshApplyState();
		final String disabledText = application.localization.DIALOG_DISABLED_ENGINE_SETUP_OPEN.text();
		// The setup button is disabled with its reason while the window is open.
		ControlStates.applyLabel(engineSetupButton, false, disabledText);
		final NativeWindow detectableWindow = getWindow();
		// Without a window to own the setup window, setup is recorded as cancelled and closed at
		// once, which routes through onSettingsChanged and shows the "window not opened" message.
		if (detectableWindow == null) {
			markSetupCancelled();
			onEngineSetupClosed(null);
			return;
		}
		try {
			// The launcher gets two callbacks: one for the window closing with a result and one
			// for a cancel.
			setupLauncher.launch(application
							 					, detectableWindow
											, this::onEngineSetupClosed
											, this::markSetupCancelled);
		} catch (final RuntimeException | LinkageError thrown) {
			DialogMessages.reportError(application, ENGINE_SETUP_MESSAGE, thrown);
			markSetupCancelled();
			onEngineSetupClosed(null);
		}
	}
	
	/** Records a cancelled setup. */
	private void markSetupCancelled() {
		// A cancel counts only while setup is open, so a cancel arriving after the close is
		// ignored.
		if (engineSetupOpen) engineSetupFailed = true;
	}
	
	/** The setup window closed: let the controller take the outcome and pass it on as a refresh. */
	private void onEngineSetupClosed(final Boolean clean) {
		// The open flag makes this run once per setup, even if the launcher calls it twice.
		if (!engineSetupOpen) return;
		engineSetupOpen = false;
		// Null and FALSE both count as unsuccessful.
		final boolean succeeded = Boolean.TRUE.equals(clean);
		final SettingsResult result = dialog.afterEngineSetup(succeeded);
		// The refresh counts as changed unless setup was cancelled, whatever the controller's
		// result says.
		final SettingsRefresh refresh = new SettingsRefresh(result
																			   , /* changed = */ !engineSetupFailed);
		staleHandler.accept(refresh);
	}
	
	/** Rebuilds the engine selector and option area after the setup window closed. */
	private void onSettingsChanged(final SettingsRefresh refresh) {
		// Skipped if another setup opened before this refresh reached the UI thread.
		if (engineSetupOpen) return;
		final String disabledText = application.localization.DIALOG_DISABLED_SETTINGS_STALE.text();
		// The button is re-enabled unless the settings turned stale.
		ControlStates.applyLabel(engineSetupButton, /* enable = */!settingsStale, disabledText);
		final SettingsResult result = refresh.result();
		if (!result.isSuccess()) {
			handleDialogResult(result);
			refreshApplyState();
			return;
		}
		// A cancelled setup shows the "window not opened" message with its next step, and leaves
		// the selector and options as they were.
		if (!refresh.changed()) {
			refreshApplyState();
			final String launcher = application.localization.ENGINE_SETUP.text();
			final String cause = DialogMessages.openFailedNextStepText(application);
			showWarning(DialogMessages.windowNotOpenedText(application, launcher, cause));
			return;
		}
		// After a successful setup the controller's engine is taken, the selector and option area
		// are rebuilt, options are reloaded and detection starts again.
		selectedEngine = dialog.selectedEngine();
		engineSelector = buildEngineSelector();
		engineSelectorHolder.replace(0, engineSelector);
		final Component area = buildEngineOptions();
		engineOptionsHolder.replace(0, area);
		reloadSettings();
		startSettingsTask();
	}
	
	/** Starts engine detection on the task runner. */
	private void startSettingsTask() {
		// The controller supplies both the task and the executor its callback runs on; the
		// callback object holds this dialog.
		final Callable task = dialog.detectionTask();
		final SettingsDetectionCallback callback = new SettingsDetectionCallback(this);
		final Executor callbackExecutor = dialog.callbackExecutor();
		taskRunner.submit(task, callback, callbackExecutor);
	}
	
	/** Applies a detection result; rebuilds the option area when the selected engine is gone. */
	void onEnginesDetected(final EngineDetection outcome
								  , final Throwable error) {
		// A detection error is reported and changes nothing else.
		if (error != null) {
			DialogMessages.reportError(application
											  							   , DETECT_ENGINES_MESSAGE, error);
			return;
		}
		// The outcome is ignored when edits are blocked or when the controller's applyDetection
		// returns false.
		if (!isEditable() || !dialog.applyDetection(outcome)) return;
		// The selector is always rebuilt; the option area is rebuilt only when the selected engine
		// disappeared, after saving the typed sizes and taking the controller's engine.
		final boolean survived = findEngine(selectedEngine) != null;
		if (!survived) {
			syncSizeFields();
			selectedEngine = dialog.selectedEngine();
		}
		engineSelector = buildEngineSelector();
		engineSelectorHolder.replace(0, engineSelector);
		if (survived) return;
		final Component area = buildEngineOptions();
		engineOptionsHolder.replace(0, area);
		reloadSettings();
	}
	
	/** Keeps the size fields' text before the fields are replaced. */
	private void syncSizeFields() {
		// Nothing is saved unless both fields exist, so the kept text from the last time they
		// existed stays.
		if (transpositionField == null || databaseCacheField == null) return;
		transpositionSize = transpositionField.getText();
		databaseCacheSize = databaseCacheField.getText();
	}
	
	/** Enables Apply when nothing is pending, otherwise disables it with the reason. */
	private void refreshApplyState() {
		// Apply is enabled only when none of the four flags is set; the controller's busy state is
		// not part of this check.
		final boolean enabled = !settingsStale
				&&
				!engineSetupOpen
				&& !detectingEngines
				&& !loading;
		if (enabled) {
			setApplyEnabled(true);
			return;
		}
		// The reason shown is the first that holds, in order: stale, setup open, detecting,
		// otherwise the handover text.
		setAcceptState(/* enabled= */false, getDisabledReason());
	}
	
	private String getDisabledReason() {
		final BoardGameLocalization  d = application.localization;
		// The final fallback also covers the loading case.
		return settingsStale ? d.DIALOG_DISABLED_SETTINGS_STALE.text() : engineSetupOpen ? d.DIALOG_DISABLED_ENGINE_SETUP_OPEN.text() : detectingEngines ? d.DIALOG_DISABLED_ENGINE_OPTIONS.text() : d.DIALOG_DISABLED_ENGINE_HANDOVER.text();
	}
	
	void updateSearchThreads(final Label readout, final long value) {
		// toIntExact throws ArithmeticException outside the int range; the slider's range of 1 to
		// the maximum thread count keeps values within it.
		searchThreads = Math.toIntExact(value);
		final StyledText  valueText = StyledText.of(Long.toString(value));
		readout.setText(valueText);
	}
	
	/** Opens a chooser for the field, starting at the folder its path names. */
	void browsePath(final TextField field, final boolean purpose) {
		final String title = "...";
		// The chooser starts at the folder named by the field's text, or without a folder when the
		// text is blank or malformed.
		final Optional<Path> current = toPath(field.getText());
		final FileChooserRequest request;
		// True asks for a file with no filters, false for a directory.
		if (purpose) {
			request = FileChooserRequest.openFile(title, current, List.of());
		} else {
			request = FileChooserRequest.chooseDirectory(title, current);
		}
		open(request, new BrowseCallback(this, field));
	}
	
	/** Writes the chosen path into the field. */
	void onPathChosen(final TextField field, final FileChooserResult outcome, final Throwable error) {
		if (error != null) {
			// A chooser error is shown in the banner and the field is left alone.
			showWarning(describeError(error));
			return;
		}
		final Optional<Path> chosen = outcome.selection();
		if (chosen.isEmpty()) return;   /* cancelled: the field keeps its value */
		final String path = chosen.get().toString();
		// The whole text is replaced with the chosen path as the chooser returned it, not made
		// absolute.
		field.replace(0L, field.getText().length(), path);
	}
	
	// Edits are rejected while stale, during setup, while waiting, or while the controller is busy.
	private boolean isEditable() {
		// The same four conditions guard apply, engine selection, setup and each single edit
		// below.
		return !settingsStale && !engineSetupOpen && !loading && !dialog.isBusy();
	}
	
	void onFlagChanged(final BooleanProperty property, final boolean flag) {
		if (!isEditable()) return;
		// A single edit goes to the controller at once; only a rejected result shows anything.
		applyResult(dialog.setFlag(property, flag));
	}
	
	void onIntChanged(final IntProperty property, final int count) {
		if (!isEditable()) return;
		applyResult(dialog.setInt(property, count));
	}
	
	<V extends Option<?>> void onValueChanged(
			final ChoiceProperty<V> property, final V value) {
		if (!isEditable()) return;
		applyResult(dialog.setValue(property, value));
	}
	
	/** Disposes the controller and removes its registry entry. */
	private void disposeDialog() {
		// The controller is disposed before its registration is removed.
		dialog.dispose();
		application.clearSettingsPanel(dialog);
	}
	
	private void applyResult(final SettingsResult result) {
		if (result.isSuccess()) return;   // accepted: nothing to report
		handleDialogResult(result);
	}
	
	/**
	 * The Game, Database and System pickers only store the choice here; onReload sends them
	 * together.
	 */
	private void onFileStrategyChosen(final FileStartupStrategy choice) {
		fileStrategy = choice;
	}
	
	private void onOpeningBookChosen(final OpeningBookStrategy choice) {
		openingBookStrategy = choice;
	}
	
	private void onEndgameModeChosen(final DatabaseMode choice) {
		// Only the mode's code is kept, matching how the snapshot and selectEndgameMode compare
		// modes.
		endgameMode = choice.code();
	}
	
	private void onMemoryChosen(final HeapLimit choice) {
		startupMemory = choice;
	}
	
	private void onAccelerationChosen(final HardwareAccelerationMode choice) {
		accelerationMode = choice;
	}
	
	private void onDiskFactorChanged(final SliderChange change) {
		final long ratio = change.value();
		// The slider's range of 0 to 10 keeps toIntExact from throwing.
		diskFactor = Math.toIntExact(ratio);
		final StyledText  value = StyledText.of(Long.toString(ratio));
		diskFactorReadout.setText(value);
	}
	
	/** Opens a directory chooser for the database path. */
	private void onDatabaseBrowse(final ButtonEvent control) {
		// The chooser starts at the folder the current path names, through toPath.
		open(FileChooserRequest.chooseDirectory(application.localization.DATABASE_PATH.text(),
				toPath(databasePathField.getText())), this::onDatabasePathChosen);
	}
	
	/** Writes the chosen database folder, as an absolute path, into the path field. */
	private void onDatabasePathChosen(final FileChooserResult outcome, final Throwable error) {
		if (error != null) {
			showWarning(describeError(error));
			return;
		}
		final Optional<Path> chosen = outcome.selection();
		if (chosen.isEmpty()) return;
		// The chosen folder is stored as an absolute path, replacing the whole field text.
		final String path = chosen.get().toAbsolutePath().toString();
		final int length = databasePathField.getText().length();
		databasePathField.replace(0L, length, path);
	}
	
	/** Shows a rejected result; a stale result latches the dialog, otherwise the offending control is revealed. */
	private void handleDialogResult(final SettingsResult result) {
		final String message = result.message();
		// A stale result latches the dialog: nothing in this class clears settingsStale, so Apply
		// and setup stay disabled for the rest of the opening.
		if (result.isStale()) {
			settingsStale = true;
			final String disabledText = application.localization.DIALOG_DISABLED_SETTINGS_STALE.text();
			setAcceptState(false, disabledText);
			ControlStates.applyLabel(engineSetupButton, false, disabledText);
			showWarning(message);
			return;
		}
		showWarning(message);
		// A result with no target only shows its message; a memory target is checked before the
		// property target.
		if (!result.hasTarget()) return;
		if (result.targetsMemory()) {
			showTab(TAB_SYSTEM
							  , memorySelector);
			return;
		}
		onSettingChanged(result.target());
	}
	
	/** Reveals the control that edits the given setting. */
	private void onSettingChanged(final Property property) {
		// Each branch needs its control to exist; engine properties whose fields are not built
		// fall back to the engine selector. For example, a transposition target with a foreign
		// engine selected focuses the selector.
		if (property == null) return;
		final BoardGameSettings s = application.settings;
		if (property == s.DATABASE_PATH && databasePathField != null) {
			showTab(TAB_DATABASE
							  , databasePathField);
		} else if (property == s.DATABASE_SELECTION && databaseSelector != null) {
			showTab(TAB_DATABASE
							  , databaseSelector);
		} else if (property == s.TRANSPOSITION_SIZE_MB && transpositionField != null) {
			showTab(TAB_ENGINE
							  , transpositionField);
		} else if (property == s.DATABASE_CACHE_MB && databaseCacheField != null) {
			showTab(TAB_ENGINE
							  , databaseCacheField);
		} else if (property == s.NUMBER_OF_SEARCH_THREADS && searchThreadsSlider != null) {
			showTab(TAB_ENGINE
							  , searchThreadsSlider);
		} else if (property == s.ENGINE
						 || property == s.TRANSPOSITION_SIZE_MB
						 || property == s.DATABASE_CACHE_MB
						 || property == s.NUMBER_OF_SEARCH_THREADS) {
			showTab(TAB_ENGINE
							  , engineSelector);
		}
	}
	
	/** Selects the tab and focuses the component. */
	private void showTab(final int tab
								, final Component component) {
		// Keys are looked up by tab constant, so callers pass TAB_ values.
		final SemanticKey panelKey = this.tabKeys.get(tab);
		this.tabContainer.select(panelKey);
		component.requestFocus();
	}
	
	/** Shows the message in the warning banner; a blank message shows the generic warning word. */
	void showWarning(final String message) {
		// A blank message shows the generic warning word; severity is always set to WARNING.
		final String text = message.isBlank() ? application.localization.WARNING.text() : message;
		final StyledText  chromeText = StyledText.of(text);
		warningBanner.setText(chromeText);
		warningBanner.setDescription(text);
		warningBanner.setSeverity(Severity.WARNING);
	}
	
	/** Empties the warning banner. */
	private void clearWarning() {
		// Clearing empties the text but puts the title back as the description, at INFO severity.
		final String  title = titleText();
		final StyledText  cleared = StyledText.of("");
		warningBanner.setText(cleared);
		warningBanner.setDescription(title);
		warningBanner.setSeverity(Severity.INFO);
	}
	
	/** Whether the selected engine is a foreign one. */
	private boolean isEngineForeign() {
		// An engine that is not installed counts as not foreign.
		final GameEntry entry = findEngine(selectedEngine);
		return entry != null && entry.isForeign();
	}
	
	/** The engine's entry, or {@code null} when it is not installed. */
	private GameEntry findEngine(final String identity) {
		// A linear scan in the controller's order; a null identity never matches, because equals
		// on an id returns false for null.
		for (final GameEntry entry : dialog.engines()) {
			if (entry.id().equals(identity)) {
				return entry;
			}
		}
		return null;
	}
	
	/** The field's number, or {@code null} when it is not one. */
	private static Integer parseSize(final TextField field) {
		// Surrounding spaces are ignored: " 256 " gives 256, while "", "12.5" and "abc" give null.
		// No range check is made, so "-5" parses as -5.
		final String text = field.getText().strip();
		try {
			return Integer.valueOf(text);
		} catch (final NumberFormatException notANumber) {
			return null;
		}
	}
	
	/** The starting tab; out-of-range or absent tabs fall back to the Game tab. */
	private int getTabIndex() {
		// TAB_NONE and any other value outside 0..5 open the Game tab, as does the Database tab
		// when the controller has none.
		if (tabIndex >= TAB_GAME && tabIndex <= TAB_SYSTEM) {
			if (tabIndex == TAB_DATABASE && !dialog.hasDatabaseTab()) return TAB_GAME;
			return tabIndex;
		}
		return TAB_GAME;
	}
	
	/** The component focused first on each tab. */
	private Component getTabComponent(final int tab) {
		// Any other tab, including the Game tab, focuses the file startup picker.
		if (tab == TAB_VISUAL) return moveFormatSelector;
		if (tab == TAB_SOUND) return soundVolumeSlider;
		if (tab == TAB_DATABASE) return databasePathField;
		if (tab == TAB_ENGINE) return engineSelector;
		if (tab == TAB_SYSTEM) return memorySelector;
		return fileStartupSelector;
	}
	
	// Control builders.
	
	private CheckBox buildCheck(final String key, final String display, final BooleanProperty named) {
		return buildCheckAt(key(key), display, named);
	}
	
	private CheckBox buildCheckAt(final SemanticKey key, final String display, final BooleanProperty named) {
		// The starting state is read once from the property when the box is built.
		final boolean value = named.get();
		final ToggleHandler handler = new ToggleHandler(this, named);
		final CheckBoxBuilder builder = CheckBox.builder(key, StyledText.of(display), value);
		builder.onChange(handler);
		return builder.build();
	}
	
	/** A slider with a readout; {@code labeled} adds the maximum above the readout. */
	private SliderField buildRangeField(final String key
									  					   , final String label
									  					   , final IntProperty named
									  					   , final int minimum
									  					   , final int maximum
									  					   , final int initial
									  					   , final int displayStep
									  					   , final boolean labeled) {
		// Minor steps move by 1 and major steps by displayStep; the readout starts at the initial
		// value.
		final SliderRange range = new SliderRange(minimum, maximum);
		final SliderBuilder  sliderBuilder = Slider.builder(key(key)
										  				, label
										  				, range);
		sliderBuilder.value(initial);
		sliderBuilder.minorStep(1L);
		sliderBuilder.majorStep(displayStep);
		final Label display = Label.keyed(key(key + ".readout")
											  , StyledText.of(Integer.toString(initial)))
											  .build();
		sliderBuilder.onChange(new RangeHandler(this, named, display));
		final Slider slider = sliderBuilder.build();
		Component content = display;
		// With labeled set, the readout sits in a layered pane with a muted label showing the
		// maximum, for example "100" for volume.
		if (labeled) {
			final StyledText maximumText = StyledText.of(Integer.toString(maximum));
			final Chrome maximumChrome = new Chrome(true, Severity.MUTED);
			final LabelBuilder maximumLabel = Label.of(maximumText);
			maximumLabel.chrome(maximumChrome);
			final List<Label> topRow = List.of(maximumLabel.build(), display);
			content = new LayeredPane(topRow);
		}
		final Component  field = buildSliderRow(key, slider, content);
		return new SliderField(slider, field);
	}
	
	private Component buildSliderRow(final String key, final Slider slider, final Component content) {
		final SemanticKey  rowKey = key(key + ".sliderRow");
		final RowBuilder builder = Row.builder(List.of(slider, content));
		builder.key(rowKey);
		// The row is baseline-aligned to the slider, not to its readout.
		builder.baseline(slider);
		return builder.build();
	}
	
	private NumberField buildAttemptsField(final String tooltip
								   							 , final IntProperty named
								   							 , final int initial) {
		// The attempts range runs from 0 to Integer.MAX_VALUE in steps of 1.
		final NumberRange range = new NumberRange(0L, 2147483647L);
		final NumberFieldBuilder  builder = NumberField.builder(key("game.puzzleAttempts")
																		 , tooltip
																		 , range);
		builder.value(initial);
		builder.step(1L);
		builder.onChange(new AttemptsHandler(this, named));
		return builder.build();
	}
	
	/** A dropdown over the choices; the first choice is selected when none matches {@code current}. */
	private <T> Dropdown buildChoiceSelector(final String stem
									   							  , final String tooltip
									   							  , final List<T> choices
									   							  , final List<String> captions
									   							  , final T current
									   							  , final ChoiceBinding<T> binding) {
		// Keys and captions are matched to choices by index, so both lists must be at least as
		// long as the choices.
		final List<SemanticKey> keys = binding.keys();
		final int size = choices.size();
		final List<DropdownItem> choiceList = new ArrayList<>(size);
		SemanticKey selected = null;
		for (int index = 0 ; index < size ; index++) {
			final SemanticKey  key = keys.get(index);
			final String caption = captions.get(index);
			choiceList.add(DropdownItem.of(key, caption, caption, true));
			// Matching uses equals; with no match the first key is selected, and an empty choice
			// list throws on getFirst.
			if (choices.get(index).equals(current)) selected = key;
		}
		if (selected == null) selected = keys.getFirst();
		final DropdownBuilder builder = Dropdown.builder(key(stem)
												, tooltip
												, new PopupId("settings."
														 						  + stem
														 						  + ".popup")
												, choiceList);
		builder.select(selected);
		builder.listener(binding);
		return builder.build();
	}
	
	private <T> ChoiceBinding<T> choiceBinding(final String stem, final List<T> choices, final Consumer<? super T> consumer) {
		// The same stem always gives the same keys, so a binding and its dropdown agree on every
		// key.
		final List<SemanticKey> keys = choiceKeys(stem, choices);
		return new ChoiceBinding<>(keys, choices, consumer);
	}
	
	/** One key per choice, numbered under the stem. */
	private List<SemanticKey> choiceKeys(final String stem, final List<?> choices) {
		// Keys are numbered by position: stem "system.memory" with three choices gives
		// "system.memory.choice.0" to "system.memory.choice.2".
		final int size = choices.size();
		final List<SemanticKey> keys = new ArrayList<>(size);
		for (int index = 0; index < size; index++) {
			keys.add(key(stem + ".choice." + index));
		}
		return List.copyOf(keys);
	}
	
	/** A group of preview cards, one per choice, padded with blank cells to at least three columns. */
	private <T> ChoiceGroup buildChoiceGroup(
			final String stem
				, final String tooltip
				, final List<SemanticKey> keys
				, final List<T> choices
				, final List<String> captions
				, final T current
				, final int demonstration) {
		final int size = choices.size();
		final List  rows = new ArrayList<>(size);
		// Defaults to the first card when no choice equals current; an empty choice list throws on
		// getFirst.
		SemanticKey  chosen = keys.getFirst();
		for (int index = 0 ; index < size ; index++) {
			final SemanticKey  key = keys.get(index);
			final String caption = captions.get(index);
			// The preview gets the group's demonstration number and the card's index, so each card
			// draws its own layout.
			final LayoutPreview preview = new LayoutPreview(demonstration, index, caption);
			final Attribute handler = new Attribute(ChoiceCard.PREVIEW, preview);
			rows.add(ChoiceCard.builder(key, caption, StyledText.of(""))
										   .chrome(Chrome.PLAIN)
										   .attribute(handler)
										   .build());
			if (choices.get(index).equals(current)) chosen = key;
		}
		final SemanticKey groupKey = key(stem + ".group");
		// Spacers are added only to the layout cells, not to the group's cards, so they can never
		// be selected.
		final List cells = new ArrayList<>(rows);
		// Two choices get one hidden spacer to fill three columns; four choices get none and wrap
		// onto a second row.
		while (cells.size() < SettingsDialog.CHOICE_COLUMNS) {
			final StyledText blank = StyledText.of("");
			final Chrome hidden = new Chrome(false, Severity.MUTED);
			final LabelBuilder spacer = Label.of(blank);
			spacer.chrome(hidden);
			cells.add(spacer.build());
		}
		final Grid grid = Grid.builder(cells, SettingsDialog.CHOICE_COLUMNS).build();
		final ChoiceGroupBuilder builder = ChoiceGroup.builder(groupKey, tooltip, rows);
		builder.select(chosen);
		builder.layout(grid);
		return builder.build();
	}
	
	private static Component wrapSection(final Component panel) {
		// Pins the panel to the top start corner without a key.
		return Aligned.builder(panel).horizontal(HorizontalAlignment.START)
						.vertical(VerticalAlignment.TOP)
						.build();
	}
	
	/** The keyed counterpart of {@link #wrapSection}. */
	private Component wrapKeyed(final String region
											, final Component panel) {
		// Pins the panel like wrapSection but gives the region a key.
		final SemanticKey regionKey = key(region);
		final AlignedBuilder builder = Aligned.builder(panel);
		builder.key(regionKey);
		builder.horizontal(HorizontalAlignment.START);
		builder.vertical(VerticalAlignment.TOP);
		return builder.build();
	}
	
	/** A keyed section with a bold heading above the panel. */
	private Component buildHeadedSection(final String region
			, final String title
			, final Component panel) {
		final SemanticKey regionKey = key(region);
		// The heading is keyed under the region with ".heading" appended.
		final PanelBuilder builder = Panel.builder(List.of(buildHeading(region
								+ ".heading", title), panel));
		builder.key(regionKey);
		return builder.build();
	}
	
	private static Component wrapCentred(final Component panel) {
		// Centres the panel horizontally and pins it to the top.
		return Aligned.builder(panel).horizontal(HorizontalAlignment.CENTER)
						.vertical(VerticalAlignment.TOP)
						.build();
	}
	
	private static FormField labelledField(final String caption, final Component child) {
		// The label has no key of its own.
		final Label label = Label.of(StyledText.of(
						caption))
						.build();
		final FormFieldBuilder builder = FormField.builder(child);
		builder.label(label);
		return builder.build();
	}
	
	/** A form field with its own error region. */
	private FormField labelledErrorField(final String stem
													 						, final String caption
													 						, final Component child) {
		final Label label = buildLabel(stem, caption);
		// The field's error region is keyed as the stem plus ".error", next to the field's own
		// key.
		final SemanticKey errorKey = key(stem + ".error");
		final FormFieldBuilder builder = FormField.withError(key(stem)
										  						, caption
										  						, child
										  						, errorKey);
		builder.label(label);
		return builder.build();
	}
	
	private Label buildLabel(final String stem, final String text) {
		// Labels are keyed as the stem plus ".label".
		return Label.keyed(key(stem
								  			  			  + ".label")
								   			  , StyledText.of(text))
								   			  .build();
	}
	
	/** A bold heading. */
	private Component buildHeading(final String stem, final String text) {
		final TextBlockBuilder builder = TextBlock.builder(key(stem), text);
		final AttributedTextBuilder styled = AttributedText.builder(text);
		// Bold is applied over the whole text, from 0 to its length.
		styled.apply(0
						 								 , text.length()
						 								 , TextAttribute.WEIGHT
						 								 , FontWeight.BOLD);
		builder.text(styled.build());
		final HeadingLevel scale = new HeadingLevel(1);
		// The heading is drawn at scale level 1.
		builder.attribute(new Attribute(TextBlock.SCALE, scale));
		return builder.build();
	}
	
	private Component buildLabelledControl(final String stem, final String display, final Component control) {
		final Label label = buildLabel(stem, display);
		// The layout key is the stem itself; the label carries the stem plus ".label".
		return FormLayout.labelled(key(stem), display, label, control);
	}
	
	/** The tab page: the cards in a grid of {@code columns}, in a vertically scrolling card with padding. */
	private Component buildCardViewport(final String region
									   									, final List<Component> cards
									   									, final int columns) {
		// The cards are laid out in the given number of columns: one for most tabs, two for
		// Visual.
		final PanelBuilder gridBuilder = Panel.builder(cards);
		gridBuilder.columns(columns);
		final Panel grid = gridBuilder.build();
		final SemanticKey  viewportKey = key(region
												  				 + ".viewport");
		final ScrollSkin skin = ScrollSkin.create();
		final Attribute handler = new Attribute(ScrollViewport.SKIN, skin);
		final ScrollViewportBuilder builder = ScrollViewport.builder(grid);
		builder.key(viewportKey);
		// Only vertical scrolling is allowed and the content fits the width, so wide cards wrap
		// instead of scrolling sideways.
		builder.scroll(ScrollPolicy.VERTICAL);
		builder.fitWidth(true);
		builder.attribute(handler);
		final ScrollViewport viewport = builder.build();
		final CardBuilder  cardBuilder = Card.builder(key(region
										  					 					  + ".card"), viewport);
		cardBuilder.banded();
		final Card card = cardBuilder.build();
		final SemanticKey  marginKey = key(region
												  				   + ".padding");
		final PaddingBuilder mb = Padding.builder(card);
		mb.key(marginKey);
		// The padding uses the theme's gutter size; keys for viewport, card and padding all derive
		// from the region name.
		mb.padding(ThemeKeys.GUTTER);
		return mb.build();
	}
	
	// Option captions
	private List<String> getFileStrategyCaptions() {
		final BoardGameLocalization  d = application.localization;
		// Map.of throws if a key repeats; a choice the controller offers but this map lacks makes
		// captionsFor throw.
		final Map<FileStartupStrategy, String> byValue = Map.of(
				FileStartupStrategy.EMPTY, d.FILE_STRATEGY_EMPTY.text()
						, FileStartupStrategy.LAST_FILE, d.FILE_STRATEGY_LAST_FILE.text()
																, FileStartupStrategy.AUTO_SAVE_LIBRARY, d.FILE_STRATEGY_AUTOSAVE_LIBRARY.text());
		return captionsFor(dialog.fileStrategies(), byValue);
	}
	
	private List<String> getOpeningBookCaptions() {
		final BoardGameLocalization  d = application.localization;
		final Map<OpeningBookStrategy, String> byValue = Map.of(
				OpeningBookStrategy.DEFAULT, d.OPENING_BOOK_STRATEGY_DEFAULT.text()
						, OpeningBookStrategy.MOST_PLAYED, d.OPENING_BOOK_STRATEGY_MOST_PLAYED.text()
																, OpeningBookStrategy.EVEN_ODDS, d.OPENING_BOOK_STRATEGY_EVEN_ODDS.text()
																														   , OpeningBookStrategy.OFF, d.OPENING_BOOK_STRATEGY_OFF.text());
		return captionsFor(dialog.openingBookStrategies(), byValue);
	}
	
	private List<String> getNotationCaptions() {
		final BoardGameLocalization  d = application.localization;
		final Map<SquareNotation, String> byValue = Map.of(
				SquareNotation.OFF, d.SQUARE_NOTATION_OFF.text()
						, SquareNotation.ON_SQUARE, d.SQUARE_NOTATION_ON_SQUARE.text()
																   , SquareNotation.AT_SIDE, d.SQUARE_NOTATION_AT_SIDE.text());
		return captionsFor(dialog.squareNotations(), byValue);
	}
	
	private List<String> getMoveListCaptions() {
		final BoardGameLocalization  d = application.localization;
		final Map<MoveListLayout, String> byValue = Map.of(
				MoveListLayout.TABLE, d.MOVE_LIST_LAYOUT_TABLE.text()
						, MoveListLayout.SCORESHEET, d.MOVE_LIST_LAYOUT_SCORESHEET.text()
																   , MoveListLayout.INLINE, d.MOVE_LIST_LAYOUT_INLINE.text());
		return captionsFor(dialog.moveListLayouts(), byValue);
	}
	
	private List<String> getArchiveCaptions() {
		final BoardGameLocalization  d = application.localization;
		final Map<ArchiveLayout, String> byValue = Map.of(
				ArchiveLayout.COMPACT, d.ARCHIVE_LAYOUT_COMPACT.text()
						, ArchiveLayout.CARDS, d.ARCHIVE_LAYOUT_CARDS.text()
															 , ArchiveLayout.REPORT, d.ARCHIVE_LAYOUT_REPORT.text());
		return captionsFor(dialog.archiveLayouts(), byValue);
	}
	
	private List<String> getScreenReaderCaptions() {
		final BoardGameLocalization  d = application.localization;
		final Map<ScreenReaderSupport, String> byValue = Map.of(
				ScreenReaderSupport.AUTOMATIC, d.SCREEN_READER_AUTOMATIC.text()
						, ScreenReaderSupport.ON, d.SCREEN_READER_ON.text()
											, ScreenReaderSupport.OFF, d.SCREEN_READER_OFF.text());
		return captionsFor(dialog.screenReaderModes(), byValue);
	}
	
	/**
	 * Memory captions come from the controller, one per choice, in the same order.
	 */
	private List<String> memoryCaptions(final List<HeapLimit> choices) {
		final List<String> captions = new ArrayList<>(choices.size());
		for (final HeapLimit choice : choices) captions.add(dialog.memoryCaption(choice));
		return List.copyOf(captions);
	}
	
	private List<String> getAccelerationCaptions() {
		final BoardGameLocalization  d = application.localization;
		final Map<HardwareAccelerationMode, String> byValue = Map.of(
				HardwareAccelerationMode.DETECT, d.HARDWARE_ACCELERATION_DETECT.text()
						, HardwareAccelerationMode.ENABLED, d.HARDWARE_ACCELERATION_ON.text()
																, HardwareAccelerationMode.DISABLED, d.HARDWARE_ACCELERATION_OFF.text());
		return captionsFor(dialog.accelerationModes(), byValue);
	}
	
	/** Each notation is captioned by a sample move written in it. */
	private List<String> moveCaptions(final List<MoveNotation<?, ?>> choices) {
		final GameType definition = application.gameType;
		final MoveCodec moveType = definition.getMoveCodec();
		final PositionCodec position = definition.getPositionCodec();
		final List<String> captions = new ArrayList<>(choices.size());
		for (final MoveNotation<?, ?> choice : choices) {
			// Each caption is a sample move written with the game type's move and position codecs
			// in that notation.
			captions.add(new NotationSample(moveType, position, choice).toString());
		}
		return List.copyOf(captions);
	}
	
	private static List<String> endgameCaptions(final List<DatabaseMode> choices) {
		final List<String> captions = new ArrayList<>(choices.size());
		// Database modes are captioned by their toString text.
		for (final DatabaseMode choice : choices) captions.add(choice.toString());
		return List.copyOf(captions);
	}
	
	/** The choice matching the current mode, or the first one, which then becomes the current mode. */
	private DatabaseMode selectEndgameMode(final List<DatabaseMode> choices) {
		// A mode matches by code; with no match the first mode is taken and its code stored, and
		// an empty list throws on getFirst.
		for (final DatabaseMode choice : choices) {
			if (choice.code() == endgameMode) return choice;
		}
		final DatabaseMode first = choices.getFirst();
		endgameMode = first.code();
		return first;
	}
	
	/** The caption of every choice; a choice without one is a programming error. */
	private static <T> List<String> captionsFor(final List<T> choices
																				  , final Map<T, String> captions) {
		final List<String>  texts = new ArrayList<>(choices.size());
		for (final T choice : choices) {
			// A choice missing from the map fails with IllegalStateException rather than showing
			// an empty caption.
			final String text = captions.get(choice);
			if (text == null) {
				throw new IllegalStateException("a Settings choice has no caption: " + choice);
			}
			texts.add(text);
		}
		return List.copyOf(texts);
	}
	
	/** The folder a chooser starts in: the path itself when it is a directory, otherwise its parent; empty for a blank or malformed path. */
	private static Optional<Path> toPath(final String seed) {
		// A blank seed gives no starting folder, and so does a path the platform rejects.
		if (seed.isBlank()) return Optional.empty();
		try {
			// Relative seeds resolve against the working directory; a missing or non-directory
			// path yields its parent, so "db/file.bin" starts in the absolute "db" folder.
			final Path candidate = Path.of(seed).toAbsolutePath().normalize();
			if (Files.isDirectory(candidate)) return Optional.of(candidate);
			return Optional.ofNullable(candidate.getParent());
		} catch (final InvalidPathException malformed) {
			return Optional.empty();
		}
	}
	
	/** The warning word followed by the error's message, or its class name when it has none. */
	private String describeError(final Throwable error) {
		final String warningWord = application.localization.WARNING.text();
		// The error's message follows the warning word after a blank line; with a null or blank
		// message the class's simple name is used, for example "IOException".
		String cause = error.getMessage();
		if (cause == null || cause.isBlank()) {
			cause = error.getClass().getSimpleName();
		}
		return warningWord + "\n\n" + cause;
	}
	
	@Override
	protected Object getRawResult() {
		// Delegates to getResult, so reading the raw result also disposes a controller still
		// present.
		return getResult();
	}
}

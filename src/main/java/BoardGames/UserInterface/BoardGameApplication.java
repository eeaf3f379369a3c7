package BoardGames.UserInterface;

import ApplicationFramework.ApplicationInfo;
import ApplicationFramework.BaseApplication;
import ApplicationFramework.CrashLog;
import ApplicationFramework.StartupDriver;
import ApplicationFramework.StartupMonitor;
import ApplicationFramework.StartupRefusedException;
import ApplicationFramework.TaskExecutor;
import ApplicationFramework.UserInterface.BackgroundTasks;
import ApplicationFramework.UserInterface.Commands.CommandSet;
import ApplicationFramework.UserInterface.Toolkit.Controls.GameToolbar;
import ApplicationFramework.UserInterface.Toolkit.Core.Diagnostics.DiagnosticsHub;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopIntegration;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DialogOwner;
import ApplicationFramework.UserInterface.Toolkit.Desktop.PreferencesDialog;
import ApplicationFramework.UserInterface.dialogs.DialogService;
import ApplicationFramework.UserInterface.errors.StartupError;
import ApplicationFramework.content.ContentDownloader;
import ApplicationFramework.failures.EngineSettingsFailure;

import BoardGames.UserInterface.Components.AnnotationCounts;
import BoardGames.UserInterface.Components.Tabs.GameTheorySidePanel;
import BoardGames.UserInterface.Components.Tabs.SideTab;
import BoardGames.UserInterface.Components.Tabs.TabNavigator;
import BoardGames.UserInterface.Dialogs.DialogMessages;
import BoardGames.UserInterface.Dialogs.DialogOwnerRegistry;
import BoardGames.UserInterface.Dialogs.FileChooser;
import BoardGames.UserInterface.Dialogs.FileLoadErrorDialog;
import BoardGames.UserInterface.Dialogs.PlayerDossierDialog;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHandle;
import BoardGames.UserInterface.Dialogs.playerexplorer.WindowGroup;
import BoardGames.UserInterface.Dialogs.settings.SettingsPanel;
import BoardGames.UserInterface.analysis.AutoSaveManager;
import BoardGames.UserInterface.analysis.SaveCallback;
import BoardGames.UserInterface.analysis.SaveFlow;
import BoardGames.UserInterface.analysis.SettingsCompletion;
import BoardGames.UserInterface.analysis.StartupThread;
import BoardGames.UserInterface.flags.BoardFile;
import BoardGames.UserInterface.clipboard.ClipboardService;
import BoardGames.UserInterface.commands.BoardActions;
import BoardGames.UserInterface.commands.MenuCommands;
import BoardGames.UserInterface.Text.TextControls;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;
import BoardGames.UserInterface.repertoire.AutomationBridge;
import BoardGames.UserInterface.repertoire.BoardShell;
import BoardGames.UserInterface.repertoire.SessionRegistry;
import BoardGames.UserInterface.shortcuts.ShortcutManager;
import BoardGames.UserInterface.sound.SoundEffects;
import BoardGames.UserInterface.theme.PieceCursors;
import BoardGames.UserInterface.theme.ThemeCache;
import BoardGames.UserInterface.Themes.ThemeColors;
import BoardGames.UserInterface.Themes.ThemeKey;
import BoardGames.UserInterface.Themes.ThemeManager;
import BoardGames.UserInterface.Themes.ThemeResult;

import BoardGamesCore.PlayMode;
import BoardGamesCore.StartupStrategy;
import BoardGamesCore.Endgame.Database.ErrorCode;
import BoardGamesCore.Engine.EngineOption;
import BoardGamesCore.Engine.EngineSetup;
import BoardGamesCore.FileHandling.FileFormatLocalization;
import BoardGamesCore.FileHandling.FileReader;
import BoardGamesCore.FileHandling.LoadException;
import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.GameTypes.Chess.engines.uci.Engine;
import BoardGamesCore.GameTypes.Chess.engines.uci.EngineManager;
import BoardGamesCore.Settings.AppearanceSettings;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.Settings.GameLocation;
import BoardGamesCore.scheduling.Scheduler;
import BoardGamesCore.session.GameEventListener;
import BoardGamesCore.session.PositionListener;
import BoardGamesCore.session.control.CommandHandler;
import BoardGamesCore.session.control.GameController;
import BoardGamesCore.session.control.GameListener;
import BoardGamesCore.session.control.GameSession;
import BoardGamesCore.session.control.GameSnapshot;
import BoardGamesCore.session.control.GameStartListener;
import BoardGamesCore.session.control.GameState;
import BoardGamesCore.session.control.ThreadedWorkerMode;
import BoardGamesCore.session.control.WorkerMode;

import CommonLibrary.ClockMode;
import CommonLibrary.Padding;
import CommonLibrary.Exceptions.ImageLoadException;
import CommonLibrary.FileHandling.PathUtils;
import CommonLibrary.Functions.Platform;
import CommonLibrary.Functions.TextUtils;
import CommonLibrary.loading.LoadOptions;
import CommonLibrary.logging.Logger;

import shared.clock.TimeControl;
import shared.codes.ShortCodes;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

/**
 * Runs the BoardGames application.
 */
public class BoardGameApplication extends BaseApplication<GameLocation, BoardGameSettings, BoardGameLocalization, BoardGameAppearance, MenuCommands, AppearanceSettings> implements GameController {
	/**
	 * LAST_FILE holds this value instead of a path when the autosave library is to be opened at
	 * start.
	 */
	static final String AUTO_SAVE_KEY = "AUTO_SAVE";
	static final String LAST_FILE_UNREADABLE = "The Last file could not be loaded at start";
	/** Reported when the board images cannot be loaded. */
	static final String BOARD_NOT_LOADED = "The board could not be loaded";
	/** Reported when a warning held until the main window was shown cannot be opened. */
	static final String WARNING_NOT_OPENED = "A warning held until the main window was shown could not be opened";
	/** Reported when an opening queued by the start cannot be scheduled. */
	static final String WINDOW_WAIT_FAILED = "A window the start opens by itself could not wait for the startup warnings to be read";
	static final Padding DEFAULT_PADDING = new Padding(0, 0, 12);
	/** Moment setup started, in nanoseconds; 0 while unknown. */
	volatile long setupStartNanos;
	/** Queue wait consumed by setup's nested question dialogs, in nanoseconds. */
	private long questionWaitNanos;
	/**
	 * Set only through markSetupRan.
	 */
	private boolean setupRan;
	/** Game type being played. */
	public GameType gameType;
	/** Board files */
	public final BoardFileRegistry boardFiles;
	/** Shared dialog service. */
	public DialogService uiDialogs;
	/** Runs work away from the event thread. */
	public final Executor backgroundTasks = BackgroundTasks.EXECUTOR;
	/** Game session controller. */
	public GameSession session;
	/** Where the main window was and whether it was maximized, saved when it closes and read when it opens. */
	public final CommonLibrary.preferences.window.WindowPlacementStore placementStore =
			new CommonLibrary.preferences.window.WindowPlacementStore();
	/** Online play coordinator. */
	public OnlinePlayManager onlinePlay;
	/** Auto-save writer. */
	public AutoSaveManager autoSave;
	/** Clipboard integration. */
	public ClipboardService clipboard;
	/** Sound manager. */
	public SoundEffects sounds;
	/** Game file format. */
	public FileFormat fileFormat;
	/** Game shortcut keys */
	public ShortcutManager shortcuts;
	public final AnnotationCounts annotationCounts = new AnnotationCounts();
	/** The column layouts of the program's tables (the move list's, ...), by table name. */
	public final CommonLibrary.table.columns.ColumnLayoutStore tableSettings = new CommonLibrary.table.columns.ColumnLayoutStore();
	/** The session with the book assistance server; null while none is signed in. */
	public volatile Assistance.AssistanceSession assistanceSession;

	/** The layout values of the windows (the Game Theory detail page and source columns), kept beside the settings. */
	public volatile CommonLibrary.Layout.LayoutStore layoutStore;
	/** Task scope the application runs its event-thread work on. */
	final TaskScope taskScope;
	private final InitErrorDeferral initErrors = new InitErrorDeferral();
	private final DialogOwnerRegistry windows = new DialogOwnerRegistry(this);
	private final DiagnosticsHub diagnostics = createDiagnostics();
	/**
	 * Guards the lazy creation of {@link #desktop}, so a second caller cannot
	 * overwrite the instance handed to the first.
	 */
	private final Object desktopLock = new Object();
	/** Desktop/OS interaction abstraction. */
	private DesktopIntegration desktop;
	/** The desktop session, once {@link #desktop()} made it. */
	private ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopSession desktopSession;
	private PreferencesDialog preferencesDialog;
	private GameToolbar toolbar;
	/** Callbacks run once the main window is shown. */
	private final List<Runnable> openListeners = new CopyOnWriteArrayList<>();
	/** Startup warnings waiting for the main window to appear. */
	private final List<String> pendingWarnings = new ArrayList<>();
	/** Openings held until {@link #releaseOpenings} or {@link #runHeldOpenings} runs them. */
	private final List<Runnable> pendingOpenings = new ArrayList<>();
	/** Set when {@link #releaseOpenings} runs: openings then go straight through. */
	private boolean openingReady;
	/** The settings dialog that is open right now, if any. */
	private SettingsPanel settingsDialog;
	/** The game load-failure dialog, while one is on screen. */
	private FileLoadErrorDialog fileError;
	/**
	 * Like the other field initializers, these receive this before the constructor body runs.
	 */
	private final BoardGameRequests requests = BoardGameRequests.create(this);
	private final DialogFacade dialogFacade = new DialogFacade(this);
	/** Adjusts each outgoing request; read on each request, so a new one applies at once. */
	public volatile RequestCustomizer requestCustomizer = RequestCustomizer.identity();
	/** The engines set up for the game (the game folder's engines file). */
	public final EngineRegistry engines = new EngineRegistry();
	/** Shows what the game core asks the player to see. */
	public final RequestDisplay view = new RequestDisplay(this);

	/** Shows the start dialog's side panel: the games of the opened file, to choose the one to show. */
	public final ui.dialogs.DialogHost dialogHost = new ui.dialogs.DialogHost(() -> session.collection().games().stream()
			.map(game -> game.tag("White") + " - " + game.tag("Black")).toList());
	/** The main window's status line. */
	public final StatusLine statusBar = new StatusLine(this);
	/** The main window's message bar. */
	private final MessageBar messageBar = new MessageBar(this);
	/** The sink the dialog owners hand their security reports to. */
	private final ApplicationFramework.UserInterface.Toolkit.Desktop.SecuritySink securitySink =
			new ApplicationFramework.UserInterface.Toolkit.Desktop.SecuritySink() {
			};
	/** Checks user names, signs in, registers and resets passwords at the online server; a sign-in sets {@link #account} and the chat keys in the settings. */
	public ApplicationFramework.UserInterface.auth.AccountService accountService =
			new ApplicationFramework.UserInterface.auth.ServerAccountService(
					BoardGamesCore.Online.Connectors.get(), credential -> {
						account = credential;
						settings.signingKey = credential.signingKey();
						settings.decryptionKey = credential.decryptionKey();
					});
	/** The user name and token that the online tab signs in with; null until the user has signed in. */
	public volatile auth.credentials.UserCredential account;
	/** The engine host: answers which ids are signed in now (see {@link ProbeResultLoader}); a new client once its client closed. */
	public volatile Protocol.Client.ServiceClient engineHost = newEngineHost();
	/** Sends the player's poll votes to the server: the signed-in online session's connection, null without one. */
	public volatile Protocol.Client.ServiceClient pollClient;
	/** Told when a probe of the engine host has finished; none by default. */
	public volatile ProbeListener probeListener;
	/** The file chooser's words in the current language; built on first use. */
	private ApplicationFramework.UserInterface.Toolkit.Desktop.ChooserWording chooserWording;
	private final WindowGroup windowGroup = new WindowGroup();
	private ControlHandle controlHandle;
	private final SessionRegistry sessions = new SessionRegistry();
	/** Guards the shutdown state below. */
	private final Object stopLock = new Object();
	/** The future of the running shutdown request, or {@code null} when none runs. */
	private CompletableFuture<Boolean> shutdownFuture;
	/**
	 * Latched true only by a confirmed shutdown.
	 */
	private boolean shutdownComplete;
	/** Set while a running shutdown has started saving. */
	private boolean shutdownPending;
	private volatile WorkerMode workerMode = WorkerMode.DIRECT;
	ExitSequence gameSession = new BoardGameCallback(this);
	/** The board shell, once it exists. */
	private volatile BoardShell shell;
	/** The selected tab. */
	private volatile int activeSelection;
	private ThemeResult themeResult = ThemeResult.EMPTY;
	private ThemeKey themeKey;
	/** A look change found during setup, applied later by {@link #applyPendingTheme()}. */
	private ThemeResult pendingTheme;
	/** Named initial-file argument, when the game was started from a file. */
	private final Path startupFile;
	/** Engine option ids from the most recent check. */
	volatile IntOpenHashSet engineIds;
	/** Wall-clock millisecond timestamp of the last completed check. */
	long engineIdsTime;
	/** True while a check runs in the background. */
	boolean engineSearching;
	/**
	 * Order is preference: detectDefaultEngine takes the first entry findEngines returns, and
	 * findEngines keeps this order.
	 */
	private static final EngineCandidate[] ENGINE_CANDIDATES = {
			new EngineCandidate("stockfish", "Stockfish", "StockFish"),
			new EngineCandidate("lc0", "Lc0", "LeelaChessZero"),
			new EngineCandidate("dragon", "Dragon"),
			new EngineCandidate("komodo", "Komodo"),
			new EngineCandidate("berserk", "Berserk"),
			new EngineCandidate("cfish", "Cfish"),
			new EngineCandidate("ethereal", "Ethereal"),
			new EngineCandidate("koivisto", "Koivisto")
	};
	/** Shared empty result returned while no ids are known. */
	private static final IntOpenHashSet NO_ENGINE_IDS = new IntOpenHashSet();
	/** What {@link #runExitAction()} runs. */
	private volatile Runnable exitAction;
	/** Whether the application is stopping. */
	private volatile boolean stopping;
	/**
	 * Name for the thread that runs exit teardown.
	 */
	static final String EXIT_TEARDOWN_THREAD = "board-games-exit-teardown";
	static final String EXIT_TEARDOWN_FAILED = "The exit teardown could not return to the event thread";

	/**
	 * Creates the application.
	 *
	 * @param args start up arguments
	 * @param gameType game being loaded
	 * @param startupFile start-up file
	 * @param eventLoop task scheduler
	 */
	public BoardGameApplication(final String[] args, final GameType gameType, final Path startupFile, final TaskScope eventLoop) {
		super(args);
		this.taskScope = Objects.requireNonNull(eventLoop, "eventLoop");
		this.gameType = gameType;
		this.boardFiles = new BoardFileRegistry(gameType);
		this.startupFile = startupFile;
	}

	/** Creates the application supplying its file format. */
	public BoardGameApplication(final String[] args, final GameType gameType, final FileFormat fileFormat, final TaskScope eventLoop) {
		super(args);
		this.taskScope = Objects.requireNonNull(eventLoop, "eventLoop");
		this.gameType = gameType;
		this.boardFiles = new BoardFileRegistry(gameType);
		this.fileFormat = fileFormat;
		this.startupFile = null;
	}

	public ControlHandle getControlHandle() {
		return controlHandle;
	}

	public void setControlHandle(final ControlHandle handle) {
		this.controlHandle = handle;
	}

	public WindowGroup getWindowGroup() {
		return windowGroup;
	}

	public SessionRegistry getSessions() {
		return sessions;
	}

	/**
	 * Opens the dossier for {@code handle}.
	 *
	 * @param handle handle of a player with a dossier on file
	 */
	public void openPlayerDossier(final String handle) {
		PlayerDossierDialog.open(this, mainWindow(), handle);
	}

	public void refreshTabs() {
		final GameTheorySidePanel tab = activeTab();
		if (tab != null) {
			tab.refresh();
		}
		dispatchTabEvent(64);
	}

	private void dispatchTabEvent(final int flag) {
		final BoardShell current = shell;
		if (current == null) {
			return;
		}
		final TabNavigator navigator = current.historicalArchiveTab();
		if (navigator != null) {
			navigator.signal(flag);
		}
	}

	private GameTheorySidePanel activeTab() {
		final BoardShell current = shell;
		if (current == null) {
			return null;
		}
		return current.gameTheoryTab();
	}

	/**
	 * Picks the game type to load: the one {@code args[0]} names
	 * (case-insensitively), or the default one.
	 */
	private static GameType gameTypeFor(final String[] args) {
		// A missing, null, blank or unknown first argument selects the default game type. Matching
		// ignores case.
		if (args.length > 0 && args[0] != null && !args[0].isBlank()) {
			for (final GameType candidate : GameType.all()) {
				if (candidate.key().equalsIgnoreCase(args[0])) {
					return candidate;
				}
			}
		}
		return GameType.DEFAULT;
	}

	/** Builds the sink that startup outcomes reach. */
	private DiagnosticsHub createDiagnostics() {
		// This runs from a field initializer, before the constructor body has set taskScope,
		// gameType or boardFiles. Whatever attach reads from this application sees them unset.
		final StartupContext context = new StartupContext();
		context.attach(this);
		final StartupListener listener = new StartupListener(context, null);
		return new UiDiagnosticsLogger(listener);
	}

	public DiagnosticsHub getDiagnostics() {
		return diagnostics;
	}

	/** Creates the desktop integration exactly once. */
	public DesktopIntegration getDesktop() {
		// Creation and return happen under one lock, so every caller gets the same instance.
		synchronized (desktopLock) {
			if (desktop == null) {
				desktop = AutomationBridge.create(this);
			}
			return desktop;
		}
	}

	/**
	 * Runs {@code task}, reports its wall time without the question wait that
	 * {@code clock} reports, and hands over to the event thread.
	 */
	static void runTimed(final Runnable task,
			final LongSupplier clock,
			final EventThreadDispatcher dispatcher,
			final Supplier<Executor> executor,
			final BooleanSupplier terminalRequested,
			final Consumer<String> listener) {
		final long start = System.nanoTime();
		task.run();
		listener.accept(formatSetupTiming(System.nanoTime() - start, clock.getAsLong()));
		// Hand-off to the event thread happens only after the timing line has gone to the
		// listener.
		dispatcher.handOver(executor.get(), terminalRequested);
	}

	static void runTimed(final OpenCreateTournamentTask task,
			final EventThreadDispatcher dispatcher,
			final Supplier<Executor> executor,
			final BooleanSupplier terminalRequested,
			final Consumer<String> previousListener) {
		// The wait reported is read after the task has run, so it includes every question the
		// setup asked.
		runTimed(task, task.application()::questionWaitNanos, dispatcher, executor, terminalRequested, previousListener);
	}

	void markSetupRan() {
		setupRan = true;
	}

	long nanoTime() {
		return System.nanoTime();
	}

	void addQuestionWait(final long openedAt) {
		// Adds the time since openedAt, which must come from nanoTime(). Waits accumulate across
		// questions and are never reset in this class.
		questionWaitNanos += nanoTime() - openedAt;
	}

	long questionWaitNanos() {
		return questionWaitNanos;
	}

	/**
	 * Puts the setup dialog wait in one diagnostic line so a slow system can be
	 * diagnosed without confusing machine work with a person choosing an answer.
	 */
	static String formatSetupTiming(final long elapsedNanos, final long questionWaitNanos) {
		// Wait time is subtracted from wall time and clamped at zero. Example: elapsed 2 500 000
		// 000 ns with 1 800 000 000 ns of question wait logs runMs=700.0 questionWaitMs=1800.0
		// elapsedMs=2500.0.
		final double runMs = Math.max(0, elapsedNanos - questionWaitNanos) / 1.0e6;
		return String.format(java.util.Locale.ROOT,
				"Application setup ran on the startup thread: runMs=%.1f questionWaitMs=%.1f elapsedMs=%.1f",
				runMs, questionWaitNanos / 1.0e6, elapsedNanos / 1.0e6);
	}

	/**
	 * Runs the application.
	 *
	 * @param args start up arguments
	 */
	public static void main(final String[] args) {
		PlatformStartup.prepareGraphics();
		BoardGameApplication application = null;
		TaskScope eventLoop = null;
		// Starts as NONE so the catch block can dismiss the screen even when the failure comes
		// before the splash.
		ScreenReaderCheck screen = ScreenReaderCheck.DISABLED;
		String gameName = "Board game";
		// The interrupt flag is read before any startup work, so an interrupt present at launch is
		// still known when the failure is reported.
		final boolean startedInterrupted = Thread.currentThread().isInterrupted();
		try {
			PlatformStartup.initGraphics();
			final ScreenReaderCheck startScreen = PlatformStartup.detectScreenReader();
			if (startedInterrupted) {
				throw new InterruptedException("BoardGames startup thread was interrupted before game selection");
			}
			final GameType gameType = gameTypeFor(args);
			gameName = gameType.key();
			final GameLocation config = new GameLocation(gameType);
			PlatformStartup.setApplicationName(gameType.key());
			screen = PlatformStartup.resolveScreenReader(new BoardGameSettings(gameType), config.settingsFile, startScreen);
			final BoardGameLocalization resources = new BoardGameLocalization();
			PlatformStartup.startSetupThread(gameType);
			final StartupContext context = new StartupContext();
			final Bootstrap bootstrap = Bootstrap.create(resources, context, new BootstrapSettings(context));
			final Consumer<String> errorOutput = System.err::println;
			final StartupListener listener = new StartupListener(context, errorOutput);
			final EventThreadDispatcher dispatcher = new EventThreadDispatcher(bootstrap, listener);
			// From here the catch block finishes the dispatcher with the failure cause.
			eventLoop = dispatcher;
			// A second instance hands over to the one already running.
			if (handOffToRunningInstance(config.lockFile, args)) {
				// A null cause finishes the dispatcher as a normal end.
				dispatcher.reportFailure((Throwable) null);
				return;
			}
			final List<String> addedSettings = SettingsCompletion.addMissingSettings(
					new BoardGameSettings(gameType),
					config.settingsFile);
			// The second argument, when present, names the file to open. The first selects the
			// game type.
			final Path launchFile = args.length > 1 ? PathUtils.toPath(args[1]) : null;
			screen.enableIfDetected();
			application = new BoardGameApplication(args, gameType, launchFile, dispatcher);
			// Must come before onSetup runs so that the window style and platform appearance are
			// applied.
			application.markSetupRan();
			application.setWorkerMode(new ThreadedWorkerMode());
			context.attach(application);
			final BoardGameSettings settings = new BoardGameSettings(gameType);
			final BoardGameAppearance appearance = new BoardGameAppearance();
			final AppearanceSettings appearanceSettings = new AppearanceSettings();
			final MenuCommands menuCommands = new MenuCommands();
			final DialogFacade facade = application.dialogFacade;
			final DialogPresenter presenter = DialogPresenter.create(application);
			final ApplicationInfo applicationInfo = gameType.applicationInfo();
			final OpenCreateTournamentTask configTask = new OpenCreateTournamentTask(
					application,
					applicationInfo,
					config,
					settings,
					resources,
					appearance,
					menuCommands,
					appearanceSettings,
					facade,
					presenter);
			final DesktopTask desktopTask = new DesktopTask(application);
			final DesktopUiThreadCheck desktopUiThreadCheck = new DesktopUiThreadCheck();
			PlatformStartup.finishGraphics();
			runTimed(configTask, dispatcher, desktopTask, desktopUiThreadCheck, listener);
			if (!addedSettings.isEmpty()) {
				final String names = String.join(", ", addedSettings);
				application.logger.log("Settings file completed with default(s) for: " + names);
			}
			PlatformStartup.applyWindowTitle(application.logger);
			PlatformStartup.reportGraphicsFailure(application.logger);
			start(application);
		} catch (final Throwable failure) {
			// Reflective invocation failures are reported by their cause.
			final Throwable cause = unwrap(failure);
			screen.enableIfDetected();
			if (eventLoop != null) {
				eventLoop.reportFailure(cause);
			}
			final UiErrorListener serverL = new TournamentCreationHandler(application, args);
			// Before construction there is no localization, and the failure report gets null.
			final BoardGameLocalization localization = application == null
					? null
					: application.localization;
			reportStartupFailure(cause, startedInterrupted, gameName, localization, serverL);
		}
	}

	/** Runs the part of the startup that needs the constructed application. */
	static void startSetup(final BoardGameApplication application) {
		final long setupStart = System.nanoTime();
		application.checkAccess();
		application.applyTimeControl(application.clock);
		application.logSince("access", setupStart);
	}

	static void start(final BoardGameApplication application) {
		// When the setup guard is active it takes over the start entirely, and the board shell and
		// startup thread are not created here.
		if (StartupTraining.isStartupTrainingEnabled()) {
			StartupTraining.runStartupTraining(application);
			return;
		}
		startSetup(application);
		application.taskScope.dispatchAndWait(() -> BoardShell.install(application));
		BoardShell.launch(application);
		// The background services (the archive's games as the opening database, the game
		// definitions, the record factory) load off the event thread; until then none run.
		application.backgroundTasks.execute(() -> {
			try {
				application.backgroundServices = BoardGamesCore.Runtime.Background.BackgroundServices.load(
						application.gameType, application.getGameLocation(), application.fileFormat);
			} catch (final BoardGamesCore.FileHandling.LoadException unreadable) {
				application.getLogger().log("The background services could not read the archive", unreadable);
			}
		});
		new StartupThread(application).start();
	}

	/**
	 * Hands a decoded startup failure to {@code serverL} and ends the process
	 * through it.
	 *
	 * <p>Interrupt status is restored only after recovery has finished, even if
	 * a handler reports failure by throwing.</p>
	 */
	static void reportStartupFailure(final Throwable failure,
			final boolean parentAlredayInterrupted,
			final String gameName,
			final BoardGameLocalization localization,
			final UiErrorListener serverL) {
		// The cause is unwrapped again here, so on the path from main up to two nested
		// InvocationTargetException layers are stripped before recovery sees the failure.
		final Throwable cause = unwrap(failure);
		final Thread current = Thread.currentThread();
		// Used only if recover throws. Otherwise it is replaced by recover's answer, which also
		// counts an interrupt raised during recovery.
		boolean restoreInterrupt = parentAlredayInterrupted || current.isInterrupted();
		boolean recovered = false;
		try {
			restoreInterrupt = recover(cause, parentAlredayInterrupted, gameName, localization, serverL);
			recovered = true;
		} finally {
			// The process exits only when recovery returned normally, or when startup was refused.
			// In the refused case exit runs even though recover threw, and that exception still
			// propagates after the exit call.
			if (recovered || cause instanceof StartupRefusedException) {
				try {
					serverL.handleExitCode(1);
				} finally {
					// The interrupt is put back only after exit(1) has run or thrown, so the
					// interrupt flag cannot cut short the exit handling itself.
					if (restoreInterrupt || current.isInterrupted()) {
						current.interrupt();
					}
				}
			}
		}
	}

	/** @return whether this thread must resume interruption once recovery exits */
	private static boolean recover(final Throwable failure,
			final boolean parentAlredayInterrupted,
			final String gameName,
			final BoardGameLocalization localization,
			final UiErrorListener serverL) {
		final Thread current = Thread.currentThread();
		// The interrupt is restored if the start was already interrupted, if the failure is itself
		// an interruption, or if something interrupted this thread since then.
		final boolean restoreInterrupt = parentAlredayInterrupted || failure instanceof InterruptedException || current.isInterrupted();
		// A non-linkage Error is held back and rethrown after recovery. Failures raised while
		// recovering are attached to it as suppressed instead of replacing it. LinkageError is
		// treated like an ordinary exception here.
		final Error uncatchable = failure instanceof Error error && !(error instanceof LinkageError) ? error : null;
		try {
			serverL.reportFailure(failure);
		} catch (final Exception | LinkageError recoveryFailure) {
			// The identity check keeps the held Error from being added as suppressed to itself,
			// which Throwable.addSuppressed rejects.
			if (uncatchable != null && recoveryFailure != uncatchable) {
				uncatchable.addSuppressed(recoveryFailure);
			}
			try {
				serverL.reportError(recoveryFailure);
			} catch (final RuntimeException | Error reportingFailure) {
				// With no held Error, a failure to report the recovery failure leaves this method
				// as is. With a held Error, it only rides along as suppressed.
				if (uncatchable == null) {
					throw reportingFailure;
				}
				if (reportingFailure != uncatchable) {
					uncatchable.addSuppressed(reportingFailure);
				}
			}
		} catch (final Error recoveryFailure) {
			if (uncatchable == null) {
				throw recoveryFailure;
			}
			if (recoveryFailure != uncatchable) {
				uncatchable.addSuppressed(recoveryFailure);
			}
		} finally {
			// The flag is set again before the repair window is built, so it cannot be cleared by
			// whatever the recovery handler did.
			if (restoreInterrupt) {
				current.interrupt();
			}
		}
		if (uncatchable != null) {
			throw uncatchable;
		}
		final StartupError repair = FailureWindow.composeStartupNotice(failure, gameName, localization);
		// The repair window is shown only when no interrupt is to be restored. An interrupted
		// start gets recovery and exit but no window.
		if (!restoreInterrupt) {
			serverL.handleEvent(repair);
		}
		final boolean interruptedAfterRecovery = restoreInterrupt || current.isInterrupted();
		if (interruptedAfterRecovery) {
			current.interrupt();
		}
		return interruptedAfterRecovery;
	}

	/** Selects the cause of an {@link InvocationTargetException}, when it has one. */
	static Throwable unwrap(final Throwable failure) {
		final Throwable cause = Objects.requireNonNull(failure, "failure");
		// Only one layer is removed. An InvocationTargetException with a null cause is returned
		// unchanged.
		return cause instanceof final InvocationTargetException invocation && invocation.getCause() != null
				? invocation.getCause()
				: cause;
	}

	/** Writes a startup failure to the crash log at {@code startupFilePath}. */
	static void logStartupFailure(final Path startupFilePath, final Throwable failure) {
		CrashLog.at(startupFilePath, DEFAULT_PADDING.toString()).write("Application startup failed", failure);
	}

	public void setExitAction(final Runnable action) {
		exitAction = action;
	}

	public boolean isStopping() {
		return stopping;
	}

	public void setStopping(final boolean value) {
		this.stopping = value;
	}

	protected boolean canStop() {
		return !stopping;
	}

	protected List<Short> shortCodes() {
		return ShortCodes.defaults();
	}

	@Override
	public boolean relocate(final String path) {
		// Shortcut paths are refreshed only after a successful move, and only once shortcuts
		// exist.
		final boolean moved = super.relocate(path);
		if (moved && shortcuts != null) {
			shortcuts.refreshPaths();
		}
		return moved;
	}

	/** Runs the exit action on the task scope when one has been installed. */
	public void runExitAction() {
		final Runnable action = exitAction;
		// Without an installed action nothing is submitted.
		if (action == null) {
			return;
		}
		final ExitActionTask terminator = new ExitActionTask(
				this,
				action);
		taskScope.submit(terminator);
	}

	protected void refreshForeground(final boolean doubleClick) {
		final GameTheorySidePanel tab = activeTab();
		if (tab != null) {
			tab.setActive(doubleClick);
		}
		dispatchTabEvent(8);
		windowGroup.showAll();
		final MenuCommands menuCommands = menu;
		if (menuCommands != null) {
			menuCommands.refreshAll();
		}
	}

	protected ContentDownloader contentDownloader() {
		final String eventTitle = localization.DOWNLOAD_CONTENT_TITLE.text();
		return new BoardGameContentDownloader(this, eventTitle);
	}

	public void showStatus(final int line, final int column, final String text) {
		final BoardShell current = shell;
		if (current == null) {
			return;
		}
		current.updateStatus(line, column, text);
	}

	public void clearStatus() {
		final BoardShell current = shell;
		if (current == null) {
			return;
		}
		current.clearMenu();
	}

	public void showCode(final String code) {
		final BoardShell current = shell;
		if (current == null) {
			return;
		}
		current.showTitle(code);
	}

	public void showMessage(final String message) {
		final BoardShell current = shell;
		if (current == null) {
			return;
		}
		current.showHint(message);
	}

	/** In developer mode the sync is skipped while local content exists, so it is not overwritten. */
	@Override
	public void syncContent() {
		if (Platform.isDeveloperMode()) {
			final Path content = getGameLocation().contentFile;
			if (Files.isRegularFile(content)) {
				logger.log("Developer mode: skipping content sync to avoid overwriting locally-edited content");
				return;
			}
			logger.log("Developer mode: no local content at " + content + " \u2014 syncing from the server (nothing local to overwrite)");
		}
		super.syncContent();
	}

	public void queueSetupDelay() {
		queueOpening(new SetupDelayTask(this));
	}

	/** Shows the startup windows the settings ask for. */
	final void showStartupWindows() {
		try {
			if (settings.SHOW_STARTUP.value()) {
				BoardActions.runCommand(this, menu.clipboardCommand);
			}
		} finally {
			if (settings.AUTOMATIC_SHOW_SELECT_GAME_STARTUP.value()
					&& startupFile != null
					&& startupFile.toFile().exists()) {
				queueOpening(new StartupDialogTask(this));
			}
		}
	}

	final void showNewGame() {
		BoardActions.runCommand(this, menu.newGameCommand);
	}

	/**
	 * Runs an opening, or holds it until {@link #releaseOpenings} has run.
	 */
	public void queueOpening(final Runnable open) {
		final Runnable request = Objects.requireNonNull(open, "opening");
		synchronized (pendingOpenings) {
			// The readiness check and the add share the lock releaseOpenings uses. An opening is
			// therefore either held and later drained, or scheduled directly, and never stranded.
			if (!openingReady) {
				pendingOpenings.add(request);
				return;
			}
		}
		// Scheduling happens outside the lock, so scheduler work never runs while pendingOpenings
		// is locked.
		scheduleOpening(request);
	}

	/** Lets openings through and runs the ones that were held. */
	public void releaseOpenings() {
		final List<Runnable> opened;
		synchronized (pendingOpenings) {
			// Readiness is set in the same critical section as the drain. Openings queued after
			// this point go straight through.
			openingReady = true;
			opened = List.copyOf(pendingOpenings);
			pendingOpenings.clear();
		}
		for (final Runnable open : opened) {
			scheduleOpening(open);
		}
	}

	/**
	 * Holds an opening while the engine settings command runs.
	 *
	 * @param open opening to hold
	 * @return {@code true} if the opening was held
	 */
	public boolean holdOpening(final Runnable open) {
		final MenuCommands commands = menu;
		if (commands == null || !commands.engineSettingsCommand.isDownloading()) {
			return false;
		}
		synchronized (pendingOpenings) {
			// This adds to the held list even after openings were released. Such entries wait for
			// the next runHeldOpenings call.
			pendingOpenings.add(open);
		}
		return true;
	}

	/** Runs the held openings once openings are let through. */
	public void runHeldOpenings() {
		final List<Runnable> opened;
		synchronized (pendingOpenings) {
			// Before release this does nothing, so openings held this early are run by
			// releaseOpenings instead.
			if (!openingReady) {
				return;
			}
			opened = List.copyOf(pendingOpenings);
			pendingOpenings.clear();
		}
		for (final Runnable open : opened) {
			scheduleOpening(open);
		}
	}

	private void scheduleOpening(final Runnable request) {
		try {
			final OpeningRunner terminator = new OpeningRunner(
					this,
					request);
			getScheduler().submit(terminator);
		} catch (final RuntimeException failure) {
			DialogMessages.reportError(this, WINDOW_WAIT_FAILED, failure);
		}
	}

	@Override
	public BoardGameSettings getSettings() {
		return settings;
	}

	@Override
	public GameLocation getGameLocation() {
		return config;
	}

	@Override
	public BoardGameLocalization getLocalization() {
		return localization;
	}

	@Override
	public GameType getGameType() {
		return gameType;
	}

	/** The profile the Player Explorer keeps its layout under: the id of the game type played. */
	public int cadence() {
		return gameType == null ? 0 : gameType.id();
	}

	@Override
	public FileFormat getFileFormat() {
		return fileFormat;
	}

	public FileFormat createFileFormat() {
		return buildFileFormat();
	}

	@Override
	public Scheduler getScheduler() {
		return taskScope;
	}

	public TaskScope getTaskScope() {
		return taskScope;
	}

	/** The themes the program offers (the appearance options list them). */
	public java.util.List<CommonLibrary.Styling.Themes.ThemeEntry> getThemes() {
		return ThemeManager.availableThemes();
	}

	public WorkerMode getWorkerMode() {
		return workerMode;
	}

	/** How views of the game are refreshed: by a worker while the session runs its tasks on a worker thread, else at once. */
	public BoardGamesCore.model.session.RefreshMode refreshMode() {
		return workerMode instanceof ThreadedWorkerMode
				? BoardGamesCore.model.session.RefreshMode.ASYNCHRONOUS
				: BoardGamesCore.model.session.RefreshMode.SYNCHRONOUS;
	}

	public void setWorkerMode(final WorkerMode value) {
		workerMode = Objects.requireNonNull(value, "worker");
	}

	public void beforeWorkerChange() {
	}

	public void afterWorkerChange() {
	}

	public void setShell(final BoardShell value) {
		shell = Objects.requireNonNull(value, "value");
	}

	public BoardShell getShell() {
		return shell;
	}

	/** The main window's key bindings: those of its shortcuts, or none before the window is prepared. */
	public ApplicationFramework.UserInterface.Toolkit.Controls.KeyBindings keyBindings() {
		final BoardShell current = shell;
		return current == null ? ApplicationFramework.UserInterface.Toolkit.Controls.KeyBindings.none() : current.keyBindings();
	}

	/** The main window's tool bar. */
	public GameToolbar toolBar() {
		return toolbar;
	}

	/** Whether remote (online) use is allowed; the Online tab counts as open only while it is. */
	public volatile boolean remoteAllowed = true;

	/** The running background services (portraits, opening database, game definitions, record factory); null while none run. */
	public volatile BoardGamesCore.Runtime.Background.BackgroundServices backgroundServices;

	/** Hosts the game played and analysed: the live session and its open collection. */
	public final GameHost gameHost = new GameHost(this);

	/** The save question asked before the mode changes. */
	public final BoardGames.UserInterface.analysis.SaveConfirmation saveConfirmation =
			new BoardGames.UserInterface.analysis.SaveConfirmation(this);

	/** Shows the interface in the language the settings name, once the engine lets it. */
	private final BoardGames.UserInterface.Text.LanguageSwitcher languageSwitcher =
			new BoardGames.UserInterface.Text.LanguageSwitcher(this);

	/** Shows the interface in the language the settings name, once the engine lets it. */
	public BoardGames.UserInterface.Text.LanguageSwitcher languageSwitcher() {
		return languageSwitcher;
	}

	/** What the user works on: the board (game session) and the game type's database. */
	public final Workspace workspace = new Workspace(this);

	/** How the boards are looked at: the side at the bottom. */
	public final Perspective perspective = new Perspective();

	/** The opening book and repertoire the user has open (the repertoire trainer drills from them). */
	public final OpeningLibrary openingLibrary = new OpeningLibrary(() -> session == null ? null : session.content());

	public DialogOwner dialogOwner() {
		return windows.getAppDialog();
	}

	public DialogOwner fallbackDialogOwner() {
		return windows.getStandaloneDialog();
	}

	/**
	 * Registers the shown main window, shows the held warnings and runs the
	 * open listeners.
	 *
	 * @param window main window being shown
	 */
	public void onMainWindowShown(final DesktopWindow window) {
		logSinceSetup("main window shown");
		// The main window is registered before the held warnings are shown, so warnings arriving
		// from now on are shown directly.
		windows.showWindow(window);
		FileChooser.refreshToolkit(this);
		TextControls.install(this);
		showPendingWarnings();
		for (final Runnable listener : openListeners) {
			listener.run();
		}
	}

	/** Registers a callback run when the main window is shown. */
	public void addOpenListener(final Runnable listener) {
		final Runnable callback = Objects.requireNonNull(listener, "listener");
		openListeners.add(callback);
	}

	public void removeOpenListener(final Runnable listener) {
		openListeners.remove(listener);
	}

	public DesktopWindow mainWindow() {
		return windows.getActiveWindow();
	}

	/** The main window's state (bounds, maximized), or null while there is no main window. */
	public ApplicationFramework.UserInterface.Toolkit.Desktop.WindowState getWindowState() {
		final DesktopWindow window = mainWindow();
		return window == null ? null : window.state();
	}

	public void setSettingsPanel(final SettingsPanel panel) {
		settingsDialog = panel;
	}

	public void clearSettingsPanel(final SettingsPanel panel) {
		// Identity comparison: a panel that was already replaced cannot clear its successor.
		if (settingsDialog == panel) {
			settingsDialog = null;
		}
	}

	/** @return the dialog that was registered before */
	public FileLoadErrorDialog setFileError(final FileLoadErrorDialog dialog) {
		final FileLoadErrorDialog previous = fileError;
		fileError = dialog;
		return previous;
	}

	public void clearFileError(final FileLoadErrorDialog dialog) {
		// Identity comparison: a dialog that was already replaced cannot clear its successor.
		if (fileError == dialog) {
			fileError = null;
		}
	}

	/**
	 * Lets the open settings dialog put back its previews before the exit
	 * saves the settings. A failure is logged and the exit goes on.
	 */
	public void restoreSettingsPreviews() {
		final SettingsPanel panel = settingsDialog;
		if (panel == null) {
			return;
		}
		// The field is cleared before the call, so previews are put back at most once, even when
		// the call fails.
		settingsDialog = null;
		try {
			panel.restorePreviews();
		} catch (RuntimeException | LinkageError failure) {
			logger.log("Settings could not put back its previews before the exit saved the settings", failure);
		}
	}

	/** Selects a tab; ignored while no board shell exists. */
	public void selectTab(final SideTab tab) {
		final BoardShell current = shell;
		if (current == null) {
			return;
		}
		current.setSideTab(tab);
	}

	/** Selects the next side tab, the first after the last (the next-tab command). */
	public void runAction() {
		stepTab(1);
	}

	/** Selects the previous side tab, the last before the first (the previous-tab command). */
	public void runAlternateAction() {
		stepTab(-1);
	}

	private void stepTab(final int step) {
		final BoardShell current = shell;
		if (current == null) {
			return;
		}
		final int at = SideTab.ALL.indexOf(current.getSideTab());
		current.setSideTab(SideTab.ALL.get(Math.floorMod(at + step, SideTab.ALL.size())));
	}

	/** Shows the inbox badge again on the status bar and the toolbar, as after the inbox closed. */
	public void refreshInbox() {
		setActiveSelection(activeSelection);
	}

	public void focusBoard() {
		final BoardShell current = shell;
		if (current == null) {
			return;
		}
		current.focusBoard();
	}

	public void focusMoves() {
		final BoardShell current = shell;
		if (current == null) {
			return;
		}
		current.focusMoves();
	}

	/** Closes the board shell, or ends the process when there is none. */
	public void exit() {
		final BoardShell current = shell;
		// Without a shell there is nothing to close, and the process ends with status 0.
		if (current == null) {
			System.exit(0);
			return;
		}
		current.scheduleExit();
	}

	/**
	 * Closes the board shell when the main window is shown and no shutdown
	 * is under way.
	 *
	 * @return whether the close was started
	 */
	public boolean requestClose() {
		final BoardShell current = shell;
		final DesktopWindow window = mainWindow();
		// Refused before the main window is shown, and while a shutdown is saving or after one
		// completed.
		if (current == null || window == null || isShuttingDown()) {
			return false;
		}
		current.scheduleExit();
		return true;
	}

	public void setActiveSelection(final int value) {
		// The value is stored even without a shell. setShell does not reapply it later.
		activeSelection = value;
		final BoardShell current = shell;
		if (current == null) {
			return;
		}
		current.selectMenu(value);
	}

	public int getActiveSelection() {
		return activeSelection;
	}

	public MenuCommands getMenuCommands() {
		return menu;
	}

	public GameState getSounds() {
		return sounds;
	}

	public CommandHandler getRequests() {
		return requests;
	}

	public OnlinePlayManager getOnlinePlay() {
		return onlinePlay;
	}

	@Override
	public TimeControl getTimeControl() {
		return clock;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public void showInfo(final String text) {
		uiDialogs.info(text);
	}

	public DialogFacade getDialogFacade() {
		return dialogFacade;
	}

	/** Where the application's dialogs report what touches security: the application's sink. */
	public ApplicationFramework.UserInterface.Toolkit.Desktop.SecuritySink getSecuritySink() {
		return securitySink;
	}

	/** The main window's message bar. */
	public MessageBar getMessageBar() {
		return messageBar;
	}

	/** The main window's status line. */
	public StatusLine getStatusBar() {
		return statusBar;
	}

	/** Whether the application is connected to the online play server now. */
	public boolean isConnected() {
		final OnlinePlayManager online = onlinePlay;
		return online != null && online.isOnline();
	}

	/** The seat the user has at the table on the board: 1 for the first side, 2 for the second, 0 for none. */
	public byte currentSeat() {
		final OnlinePlayManager online = onlinePlay;
		final BoardGamesCore.GameRecord.Position.Side side = online == null ? null : online.getOwnSide();
		return (byte) (side == null || side == BoardGamesCore.GameRecord.Position.Side.NONE ? 0 : side.ordinal() + 1);
	}

	/**
	 * The desktop session the application's windows run in, made once; null where there is no
	 * desktop (a headless run).
	 */
	public ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopSession desktop() {
		if (java.awt.GraphicsEnvironment.isHeadless()) {
			return null;
		}
		synchronized (desktopLock) {
			if (desktopSession == null) {
				desktopSession = new ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopSession();
			}
			return desktopSession;
		}
	}

	/**
	 * The running program's version as its number triple (for example 2.1.0); a part that is
	 * missing or not a number counts as 0.
	 */
	public Padding version() {
		final String[] parts = applicationInfo.version().split("\\.");
		final int[] numbers = new int[3];
		for (int i = 0; i < numbers.length && i < parts.length; i++) {
			final String digits = parts[i].trim().replaceFirst("\\D.*", "");
			try {
				numbers[i] = Integer.parseInt(digits);
			} catch (final NumberFormatException notNumber) {
				numbers[i] = 0;
			}
		}
		return new Padding(numbers[0], numbers[1], numbers[2]);
	}

	/** The file chooser's words in the current language. */
	public synchronized ApplicationFramework.UserInterface.Toolkit.Desktop.ChooserWording getChooserWording() {
		if (chooserWording == null) {
			refreshChooserWording();
		}
		return chooserWording;
	}

	/** Builds the file chooser's words again from the current language, keeping the old ones on failure. */
	public synchronized void refreshChooserWording() {
		chooserWording = FileChooser.wordingOrDefault(this, chooserWording);
	}

	public void onFileLoaded(final LoadOptions options, final File source, final GameRecord record) {
		autoSave.loadRecord(options, source, record);
	}

	public void onFileLoadFailed(final LoadOptions options, final File source, final LoadException failure) {
		autoSave.loadFailed(options, source, failure);
	}

	public void queueCodeCheck() {
		final CodeQueue checker = new CodeQueue(this);
		BackgroundTasks.EXECUTOR.execute(checker);
	}

	/**
	 * Returns the known engine option ids, starting a background check when
	 * the cached ones are too old.
	 *
	 * @param force whether a result older than two seconds is checked again
	 * @return ids the cached result knows, or an empty set while nothing is cached
	 */
	public synchronized IntOpenHashSet engineOptionIds(final boolean force) {
		final long now = System.currentTimeMillis();
		// Without force, a cached result younger than 60 s is returned. With force, only a result
		// younger than 2 s is reused. Example: a check finished at t=0 gives the cache to a forced
		// call at t=1.5 s, and a forced call at t=3 s starts a new check.
		final boolean fresh = engineIds != null && now - engineIdsTime < 60000L;
		if (!force && fresh) {
			return engineIds;
		}
		if (force && engineIds != null && now - engineIdsTime < 2000L) {
			return engineIds;
		}
		// While a check is flagged as running, no second one starts. Callers get the old ids, or
		// the shared empty set when none are cached.
		if (engineSearching) {
			return engineIds != null ? engineIds : NO_ENGINE_IDS;
		}
		if (!availability.isAvailable()) {
			// When engines are unavailable, an empty result is cached with the current time.
			// Further checks wait out the same freshness windows as a real result.
			engineIds = NO_ENGINE_IDS;
			engineIdsTime = now;
			return NO_ENGINE_IDS;
		}
		// The flag is set before the task is handed to the executor, under this method's monitor,
		// so a second caller cannot start a parallel check.
		engineSearching = true;
		final ProbeResultLoader detectTask = new ProbeResultLoader(this);
		BackgroundTasks.EXECUTOR.execute(detectTask);
		return engineIds != null ? engineIds : NO_ENGINE_IDS;
	}

	/**
	 * Chooses the first engine found when none is set, or warns that one is
	 * missing.
	 */
	public void detectDefaultEngine() {
		final String current = getSettings().ENGINE.text();
		// A blank engine setting and "-" both mean no engine is set. Any other value is kept
		// untouched.
		if (!TextUtils.isBlank(current) && !current.equals("-")) {
			return;
		}
		final List<EngineEntry> detected = findEngines();
		if (!detected.isEmpty()) {
			final EngineEntry first = detected.getFirst();
			setDefaultEngine(first.name(), first.path());
			return;
		}
		// On Windows no warning and no error code follow when nothing is found.
		if (!Platform.isWindows()) {
			final String message = localization.WARNING_MISSING_ENGINE.text();
			uiDialogs.warning(message);
			reportError(ErrorCode.ENGINE_INITIALIZATION_ERROR);
		}
	}

	/**
	 * Finds the known engines, on the PATH or in the engines directory.
	 *
	 * @return the engines that were found, in {@link #ENGINE_CANDIDATES} order
	 */
	public List<EngineEntry> findEngines() {
		final EngineManager manager = new EngineManager();
		final List<EngineEntry> found = new ArrayList<>();
		for (final EngineCandidate candidate : ENGINE_CANDIDATES) {
			final EngineEntry entry = findEngine(manager, candidate);
			if (entry != null) {
				found.add(entry);
			}
		}
		return found;
	}

	private EngineEntry findEngine(final EngineManager manager,
			final EngineCandidate candidate) {
		final Path launchCommand = PathUtils.toPath(candidate.name);
		// The bare name is tried first, which the engine manager resolves as a launch command.
		// Only when that yields no version are the engines directories searched.
		final String version = manager.identify(launchCommand);
		if (!TextUtils.isBlank(version)) {
			return new EngineEntry(version, launchCommand);
		}
		for (final String resource : candidate.directories) {
			// Example on an ARM Mac: "stockfish" tries
			// enginesDirectory/Stockfish/stockfish-macos-arm64, then .../Stockfish/stockfish, then
			// .../Stockfish/stockfish-macos-x86-64, and then the same three names under StockFish.
			for (final String executable : executableNames(candidate.name)) {
				final Path candidatePath = config.enginesDirectory.resolve(resource).resolve(executable);
				// Files that do not exist are skipped without being run, so only present files are
				// identified.
				if (!Files.exists(candidatePath)) {
					continue;
				}
				final String bundledVersion = manager.identify(candidatePath);
				if (!TextUtils.isBlank(bundledVersion)) {
					return new EngineEntry(bundledVersion, candidatePath);
				}
			}
		}
		return null;
	}

	/**
	 * Every name a candidate's executable can go by on this platform,
	 * best first.
	 *
	 * @param engine engine whose executable name we are resolving
	 * @return possible executable names, best guess first
	 */
	public static List<String> executableNames(final String engine) {
		if (Platform.isWindows()) {
			return List.of(engine + ".exe");
		}
		if (Platform.isMac()) {
			final String arch = System.getProperty("os.arch").toLowerCase();
			// "aarch64" and any architecture containing "arm" count as ARM. For these, the x86-64
			// build is still tried, but last.
			if (arch.contains("aarch64") || arch.contains("arm")) {
				return List.of(engine + "-macos-arm64", engine, engine + "-macos-x86-64");
			}
			return List.of(engine + "-macos-x86-64", engine);
		}
		return List.of(engine);
	}

	/**
	 * Writes the setup files of a detected engine and makes it the engine in
	 * use. On failure the written files are deleted again.
	 *
	 * @param name internal engine name
	 * @param path path to engine file
	 */
	public void setDefaultEngine(final String name, final Path path) {
		final Path setup = config.engineSetupDirectory.resolve("engines.setup");
		final Path options = config.engineOptionsFile(name);
		final Path buttons = config.engineButtonsFile(name);
		final EngineSetup configuration = new EngineSetup(name, path, true, true);
		// The engine is closed by try-with-resources before the catch block runs. Its cleanup
		// therefore happens with the engine already shut down.
		try (Engine engine = new Engine(configuration)) {
			final List<EngineOption> engineOptions = engine.options(false);
			final List<EngineOption> engineButtons = engine.options(true);
			writeOptions(options, engineOptions);
			writeOptions(buttons, engineButtons);
			configuration.save(setup);
		} catch (final Exception failure) {
			// Any of the three files may not exist yet. Deletion uses deleteIfExists, and a failed
			// delete is attached to the original failure instead of hiding it.
			deleteQuietly(setup, failure);
			deleteQuietly(options, failure);
			deleteQuietly(buttons, failure);
			logger.log("Unable to save detected engine setup", failure);
			return;
		}
		// The engine setting changes only after the options, the buttons and the setup file were
		// all written without an exception.
		settings.ENGINE.set(name);
	}

	private static void deleteQuietly(final Path file, final Exception failure) {
		try {
			Files.deleteIfExists(file);
		} catch (final IOException deletion) {
			failure.addSuppressed(deletion);
		}
	}

	/**
	 * Writes options into {@code file}, one {@code name = value} line each;
	 * button options are skipped.
	 *
	 * @param file option file
	 * @param options options to write
	 */
	public void writeOptions(final Path file,
			final Collection<EngineOption> options) {
		final Path optionsDirectory = file.getParent();
		final File optionsFile = file.toFile();
		try {
			Files.createDirectories(optionsDirectory);
			try (var out = new PrintWriter(
					new BufferedWriter(new OutputStreamWriter(new FileOutputStream(optionsFile), StandardCharsets.UTF_8)))) {
				for (final EngineOption opt : options) {
					if (opt.type().equals("button")) {
						continue;
					}
					// Example: an option named Hash with value 16 is written as the line "Hash =
					// 16".
					out.println(opt.name() + " = " + opt.value());
				}
			}
		} catch (final IOException e) {
			final String message = EngineSettingsFailure.of(e).describe();
			logger.log(message);
			throw new java.io.UncheckedIOException(e);
		}
	}

	/**
	 * Stores the dialog service and initializes the framework.
	 */
	final void initialize(final ApplicationInfo applicationInfo,
			final GameLocation config,
			final BoardGameSettings settings,
			final BoardGameLocalization localization,
			final BoardGameAppearance appearance,
			final MenuCommands commands,
			final AppearanceSettings internal,
			final DialogService dialogService,
			final StartupMonitor observer) {
		this.uiDialogs = dialogService;
		this.layoutStore = new CommonLibrary.Layout.LayoutStore(config.settingsFile.resolveSibling("layouts.txt"));
		initialize(applicationInfo, config, settings, localization, appearance, commands, internal, observer);
	}

	protected void loadLook() {
		ThemeCache.clear();
		PieceCursors.load(appearance);
		PieceCursors.apply(appearance);
		ThemeColors.apply(appearance);
		final String lookName = settings.APPEARANCE.text();
		themeResult = ThemeResult.load(config.themesDirectory, lookName);
		checkTheme(false);
		loadBoard();
	}

	protected boolean quitsImmediately() {
		return false;
	}

	private boolean applyThemeChange() {
		return checkTheme(true);
	}

	/**
	 * @param apply whether a changed theme is applied now rather than kept
	 * for {@link #applyPendingTheme()}
	 * @return whether the resolved theme is an archive theme
	 */
	private boolean checkTheme(final boolean apply) {
		final ThemeResult result = ThemeManager.resolveLayout(themeResult);
		final boolean archive = ThemeManager.isArchiveTheme(result);
		final ThemeKey key = result.getError();
		// The remembered key is updated even when the change is only kept, so a later check with
		// the same key does not report it a second time. A null key never reports, but it still
		// replaces the remembered key.
		final boolean changed = !Objects.equals(key, themeKey);
		themeKey = key;
		if (key != null && changed) {
			if (apply) {
				reportTheme(result);
			} else {
				// During setup only the latest change is kept. An earlier kept change is
				// overwritten, not queued.
				pendingTheme = result;
			}
		}
		return archive;
	}

	/** Applies a theme change that was kept during setup. */
	protected void applyPendingTheme() {
		final ThemeResult result = pendingTheme;
		// Cleared before reporting, so a failure while reporting cannot make the same theme be
		// reported again.
		pendingTheme = null;
		if (result != null) {
			reportTheme(result);
		}
	}

	private void reportTheme(final ThemeResult result) {
		if (logger != null) {
			logger.log(result.describeErrorDefault());
		}
		showLoadError(result.describeError(localization), localization.FILE_LOAD_UNABLE_TO_LOAD.text());
	}

	/** Loads the board images and shows an error when they cannot be loaded. */
	public void loadBoard() {
		if (loadBoardImages()) {
			return;
		}
		// By this point loadBoardImages has already reported the failure with its cause. This adds
		// the message naming the board.
		final String message = DialogMessages.boardNotLoadedText(this, appearance.BOARD.text());
		uiDialogs.error(message);
	}

	/** Loads the board and piece images of the current look. */
	private boolean loadBoardImages() {
		final String graphics = appearance.GRAPHICS.text();
		final Path archive = PathUtils.resolve(config.graphicsDirectory, new String[]{graphics});
		try {
			boardFiles.load(archive, appearance);
			return true;
		} catch (final ImageLoadException failure) {
			DialogMessages.reportError(this, BOARD_NOT_LOADED, failure);
			return false;
		}
	}

	/**
	 * Applies a board look and refreshes what it changed.
	 *
	 * @return whether a board file was promoted
	 */
	public boolean applyBoard(final String graphicsFile,
			final String name,
			final BoardFile promotion,
			final Throwable failure,
			final ThemeResult candidate) {
		final ThemeResult selected = Objects.requireNonNull(candidate, "overlay");
		final String scale = appearance.THEME.selected();
		final boolean vapor = appearance.ATMOSPHERE.value();
		final boolean blind = appearance.COLOR_BLIND_PALETTE.value();
		final int size = PieceCursors.size(appearance);
		// The snapshot is taken before the new look is loaded, so restoreTheme compares the look
		// before and after this call.
		final ThemeSnapshot selection = new ThemeSnapshot(
				scale,
				vapor,
				blind,
				size,
				themeResult);
		settings.APPEARANCE.set(graphicsFile);
		appearance.loadContent(name, graphicsFile, true, false);
		themeResult = selected;
		if (promotion != null) {
			boardFiles.registerBoard(promotion);
		}
		if (failure != null) {
			DialogMessages.reportError(this, BOARD_NOT_LOADED, failure);
		}
		restoreTheme(selection);
		return promotion != null;
	}

	/**
	 * Loads a board look chosen in the appearance dialog (the preset's name, its appearance content,
	 * the board file it brings, why its board could not be read, its theme overlay), as
	 * {@link #applyBoard}; without an overlay the theme is read from the themes folder by the
	 * preset's name, and without a board file the board is loaded, as the look is loaded.
	 *
	 * @return whether the look's board was loaded
	 */
	public boolean loadBoard(final String preset,
			final String content,
			final BoardFile board,
			final Throwable error,
			final ThemeResult theme) {
		final ThemeResult overlay = theme != null ? theme : ThemeResult.load(config.themesDirectory, preset);
		final boolean promoted = applyBoard(preset, content, board, error, overlay);
		// Without a board file the board the look names is loaded from where the start loads it.
		return promoted || (board == null && error == null && loadBoardImages());
	}

	/**
	 * Refreshes the look when it differs from {@code baseline}; a changed
	 * theme is reset.
	 */
	private void restoreTheme(final ThemeSnapshot baseline) {
		ThemeColors.apply(appearance);
		final String scale = appearance.THEME.selected();
		final boolean atmosphere = appearance.ATMOSPHERE.value();
		// With the same theme, the look is refreshed only when atmosphere, palette, cursor size or
		// overlay changed. A different theme always refreshes, is reset, and marks the settings as
		// changed.
		if (scale.equals(baseline.getTheme())) {
			final boolean vapor = baseline.isAtmosphere();
			final boolean blind = appearance.COLOR_BLIND_PALETTE.value();
			final int size = PieceCursors.size(appearance);
			final ThemeResult overlay = baseline.overlay();
			final boolean texture = !themeResult.isSameState(overlay);
			if (atmosphere != vapor || blind != baseline.isColourBlind() || size != baseline.scale() || texture) {
				refreshLook();
			}
			return;
		}
		refreshLook();
		appearance.THEME.reset();
		settings.hasChangedField();
	}

	protected void showLoadError(final String fileName, final String message) {
		uiDialogs.error(fileName, message);
	}

	/** Reloads the pieces and cursors and repaints the board shell. */
	public void refreshLook() {
		final boolean clip = PieceCursors.load(appearance);
		PieceCursors.apply(appearance);
		final boolean archive = applyThemeChange();
		final boolean cursor = ThemeManager.isReady();
		// Cursors are reloaded only when the pieces reloaded or the theme is an archive theme, and
		// only once the theme manager is ready.
		if (clip || archive) {
			if (cursor) {
				ThemeManager.invalidate();
			}
		}
		final BoardShell current = shell;
		if (current == null) {
			return;
		}
		current.refreshLook();
	}

	/** Asks the user to sign in, off the event thread, and waits for the dialog; a sign-in sets {@link #account}. */
	public void showSignIn() {
		if (startupMonitor() instanceof DialogPresenter presenter) {
			presenter.showSignIn(false);
		}
	}

	/** Tells the user that the online play server could not be reached. */
	public void showCommunicationError(CommonLibrary.Serialization.CommunicationFailure failure) {
		if (startupMonitor() instanceof DialogPresenter presenter) {
			presenter.showCommunicationError(failure);
		}
	}

	protected void openDeveloperMode() {
		if (startupMonitor() instanceof DialogPresenter demo) {
			DeveloperModeStarter.startDeveloperMode(this, demo);
			return;
		}
	}

	protected StartupDriver createStartupDriver() {
		final StartupMonitor monitor = startupMonitor();
		return new StartupDriver(this, monitor);
	}

	protected String baseTitle() {
		return TitleText.base();
	}

	protected String fullTitle() {
		return TitleText.forSettings(settings, appearance);
	}

	public synchronized PreferencesDialog getPreferencesDialog() {
		if (preferencesDialog == null) {
			rebuildPreferencesDialog();
		}
		return preferencesDialog;
	}

	public synchronized void rebuildPreferencesDialog() {
		preferencesDialog = FileChooser.create(this, preferencesDialog);
	}

	public synchronized GameToolbar getToolbar() {
		if (toolbar == null) {
			rebuildToolbar();
		}
		return toolbar;
	}

	public synchronized void rebuildToolbar() {
		toolbar = TextControls.createTextControlsSafely(this, toolbar);
	}

	/** Tells the game type whether {@code c} uses an increment. */
	public void applyTimeControl(final TimeControl c) {
		// A null time control leaves the game type and the clock menu unchanged.
		if (c == null) {
			return;
		}
		final boolean increment = c.mode() == ClockMode.INCREMENT;
		gameType.definition().setIncrement(increment);
		final MenuCommands commands = menu;
		if (commands != null) {
			commands.refreshClock();
		}
	}

	/** Logs a completed startup step's wall time since {@code begin}. */
	public void logSince(final String step, final long begin) {
		logDuration(step, System.nanoTime() - begin);
	}

	/** Logs a startup step's already measured duration. */
	public void logDuration(final String step, final long nanos) {
		if (logger == null) {
			return;
		}
		final double ms = nanos / 1.0e6;
		logger.log("INFO Startup " + step + ": runMs=" + String.format(Locale.ROOT, "%.1f", ms));
	}

	/** Logs a startup marker as its offset from the setup start. */
	public void logSinceSetup(final String step) {
		if (logger == null) {
			return;
		}
		final long anchor = setupStartNanos;
		// 0 means the setup start is unknown, and the marker is not logged.
		if (anchor == 0) {
			return;
		}
		final double ms = (System.nanoTime() - anchor) / 1.0e6;
		logger.log("INFO Startup " + step + ": sinceSetupMs=" + String.format(Locale.ROOT, "%.1f", ms));
	}

	/** Without an engine, a mode that needs one is not kept: the program goes to Organize. */
	public void leaveModeNeedingEngine() {
		if (settings.ENGINE.text().equals("-")
				&& settings.MODE.value().needsEngine()) {
			settings.MODE.select(PlayMode.ORGANIZE);
		}
	}

	public void onSetup() {
		// setupRan is set only by main. An application built another way skips the window style
		// and platform appearance.
		if (setupRan) {
			applyWindowStyle();
			PlatformStartup.applyFontSettings(appearance);
		}
		logDuration("settings", settings.lastLoadNanoseconds());
		logDuration("localization", localization.lastLoadNanoseconds());
		applyTimeControl(currentTimeControl());
		rebuildPreferencesDialog();
		rebuildToolbar();
		shortcuts = new ShortcutManager(localization);
		shortcuts.load(config.shortcutsFile);
		// An online mode is not restored at start.
		if (settings.MODE.value() == PlayMode.ONLINE) {
			settings.MODE.select(PlayMode.ORGANIZE);
		}
		// Without an engine, a mode that needs one is not restored either.
		leaveModeNeedingEngine();
		// This replaces any file format given to the constructor. It must come before the startup
		// file and the autosave library are loaded, because both read with it.
		fileFormat = buildFileFormat();
		autoSave = new AutoSaveManager(this);
		clipboard = new ClipboardService(this);
		sounds = new SoundEffects();
		// The setting is a percentage. Example: 75 becomes a volume of 0.75.
		final float level = settings.SOUND_VOLUME.value() / 100.0F;
		sounds.setVolume(level);
		// The sound effects are read from the game's folder; a clip that cannot be read stays silent.
		for (final Exception failure : sounds.loadSounds(getGameLocation().directory)) {
			logger.log("WARN Sound not loaded: " + failure);
		}
		// The session must exist before the autosave library loads, because a missing library is
		// filled with session.newGame.
		session = new GameSession(this);
		// The user's books are read from the game's folder, and kept there from now on.
		session.getUserBook().keepIn(config.userBookFile);
		session.getRepertoire().keepIn(config.repertoireFile);
		session.getSrsStates().keepIn(config.srsStatesFile);
		// The repertoire trainer drills and marks the session's repertoire, the one Game theory fills.
		openingLibrary.setRepertoire(session.getRepertoire());
		onlinePlay = new OnlinePlayManager(session);
		onlinePlay.configure(config.onlineSettings);
		onlinePlay.logger = logger;
		session.setOnlinePlay(onlinePlay);
		session.events().addListener((GameEventListener) onlinePlay);
		session.events().addListener((PositionListener) onlinePlay);
		// The open collection is the last file: once the autosave library opens (at start or from
		// the File menu), the next start opens it again, whatever the mode then is.
		session.listeners().addCollectionListener(collection -> {
			if (session.isAutosaveLibrary()) {
				settings.LAST_FILE.set(AUTO_SAVE_KEY);
			}
		});
		// The user's data that the server sends at sign-in: its polls and announcements wait for
		// their answers, so they are shown off the event thread and off the connection's reader.
		onlinePlay.addMessageListener(message -> {
			if (message instanceof Protocol.Messages.Inbound.UserData data
					&& startupMonitor() instanceof DialogPresenter presenter) {
				Thread.ofPlatform().daemon().name("user-data").start(() -> presenter.showUserData(data));
			}
		});
		MemoryBudget.checkStartupMemory(this);
		final StartupStrategy startup = settings.FILE_STARTUP_STRATEGY.value();
		final GameRecord startupRecord = loadStartupFile(startupFile, gameType);
		final long material = System.nanoTime();
		final GameRecord library = loadAutosaveLibrary();
		logSince("autosave library", material);
		// A readable startup file wins. Otherwise the startup strategy chooses, with the autosave
		// library as one candidate.
		final GameRecord opening = startupRecord != null
				? startupRecord
				: chooseStartupRecord(startup, library);
		session.start(opening, library);
		menu.init(this);
		// A new shutdown hook is registered on every call of onSetup.
		Runtime.getRuntime().addShutdownHook(new ShutdownHook(session));
	}

	/** Picks the record to open at start when no file was named. */
	GameRecord chooseStartupRecord(final StartupStrategy strategy,
			final GameRecord library) {
		final String last = settings.LAST_FILE.text();
		// PLAY mode always opens the library, whatever the strategy is.
		if (strategy == StartupStrategy.AUTO_SAVE_LIBRARY || settings.MODE.value() == PlayMode.PLAY
				|| (strategy == StartupStrategy.LAST_FILE && last.equals(AUTO_SAVE_KEY))) {
			return library;
		}
		if (strategy == StartupStrategy.LAST_FILE) {
			final File recent = PathUtils.toPath(last).toFile();
			// A last file that no longer exists, or none (an empty name, which names the working
			// folder), falls through to a new untitled record, without a warning and with the setting kept.
			if (!last.isEmpty() && recent.exists()) {
				final GameOpenHandler handler = new GameOpenHandler(this);
				final boolean verify = settings.VERIFY_ON_LOAD.value();
				final GameRecord record = FileReader.read(
						recent,
						fileFormat,
						localization,
						handler,
						true,
						verify);
				if (record != null) {
					return record;
				}
				/* The last file could not be read: forget it and tell the user. */
				settings.LAST_FILE.set(AUTO_SAVE_KEY);
				warnLastFileUnreadable(recent);
			}
		}
		return newUntitledRecord();
	}

	private void warnLastFileUnreadable(final File file) {
		final String reason = localization.FILE_LOAD_UNABLE_TO_LOAD.text();
		final String path = file.getPath();
		final String lastFileMessage = DialogMessages.prefixedSentence(
				localization.WARNING_CAPTIONED_SENTENCE.text(),
				reason,
				path);
		final String lastFileContext = DialogMessages.cleanTitle(localization.FILE.text());
		showWarning(lastFileMessage
				+ "\n"
				+ DialogMessages.formatMessage(localization.WARNING_LAST_FILE_UNREADABLE.text(), lastFileContext));
	}

	/**
	 * Shows the warning immediately when the main window exists, and holds
	 * it for {@link #showPendingWarnings()} otherwise.
	 */
	private void showWarning(final String message) {
		synchronized (pendingWarnings) {
			// The check and the add share the lock that showPendingWarnings drains with, so a
			// warning cannot slip in between the drain's copy and clear.
			if (mainWindow() == null) {
				pendingWarnings.add(message);
				return;
			}
		}
		uiDialogs.warning(message);
	}

	/** Shows the held startup warnings once the main window is on screen. */
	private void showPendingWarnings() {
		final List<String> warnings;
		synchronized (pendingWarnings) {
			// Warnings are copied and cleared under the lock and shown outside it. Showing a
			// dialog cannot block showWarning callers, and one failing warning does not stop the
			// rest.
			warnings = List.copyOf(pendingWarnings);
			pendingWarnings.clear();
		}
		for (final String warning : warnings) {
			try {
				uiDialogs.warning(warning);
			} catch (RuntimeException | LinkageError failure) {
				DialogMessages.reportError(this, WARNING_NOT_OPENED, failure);
			}
		}
	}

	private GameRecord newUntitledRecord() {
		final RecordSummary summary = session.games.create(gameType);
		summary.setResult(Colour.NONE);
		final File file = untitledFile();
		// The untitled file keeps the games it holds from before: the new game is added to them.
		final GameRecord kept = FileReader.read(file, fileFormat, localization, this, false);
		if (kept == null) {
			return new GameRecord(summary, file);
		}
		kept.add(summary);
		kept.select(kept.games().getLast());
		return kept;
	}

	public File untitledFile() {
		final String fileName = localization.UNTITLED.text() + ".games";
		return PathUtils.resolve(this.config.gamesDirectory, new String[]{fileName}).toFile();
	}

	private FileFormat buildFileFormat() {
		final FileFormatLocalization localListRes = FileFormatLocalization.local(localization);
		final Class formatType = gameType.definition().fileFormatClass();
		try {
			// The format class must have a public constructor taking (GameType, RecordFactory,
			// FileFormatLocalization, Integer). Reflection failures are wrapped and thrown
			// unchecked.
			final Constructor constructor = formatType.getConstructor(GameType.class, RecordFactory.class,
					FileFormatLocalization.class, Integer.class);
			final RecordFactory recordFactory = RecordFactory.standard();
			// Example: on an 8-processor machine the format gets 8 write threads.
			final int writeThreads = Runtime.getRuntime().availableProcessors();
			return (FileFormat) constructor.newInstance(gameType, recordFactory, localListRes, writeThreads);
		} catch (NoSuchMethodException | InvocationTargetException | InstantiationException
				| IllegalAccessException exception) {
			throw new RuntimeException(exception);
		}
	}

	/** Begins a shutdown and returns its decision future; a running one is shared. */
	public CompletionStage<Boolean> requestShutdown() {
		boolean start = false;
		CompletableFuture<Boolean> future;
		synchronized (stopLock) {
			// A confirmed shutdown is final. Every later request gets an already completed true
			// without starting any work.
			if (shutdownComplete) {
				return CompletableFuture.completedFuture(Boolean.TRUE);
			}
			future = shutdownFuture;
			// Only the caller that creates the future starts the exit sequence. Concurrent callers
			// receive the same future and wait on the one decision.
			if (future == null) {
				future = new CompletableFuture<>();
				shutdownFuture = future;
				start = true;
			}
		}
		if (start) {
			final ExitWaiter boundary = new ExitWaiter(
					this, future);
			try {
				// On the event thread the exit sequence starts inline. From any other thread it is
				// queued on the task scope.
				if (taskScope.isEventThread()) {
					boundary.run();
				} else {
					taskScope.submit(boundary);
				}
			} catch (RuntimeException | LinkageError failure) {
				fail(future, failure);
			} catch (Error uncatchable) {
				fail(future, uncatchable);
				throw uncatchable;
			}
		}
		return future;
	}

	void beginExit(final CompletableFuture<Boolean> decision) {
		try {
			if (!isCurrent(decision)) {
				return;
			}
			final String unwritten = retrySettingsFiles();
			final ExitTask finalization = new ExitTask(
					this, decision);
			// When the settings dialog could not write its files, the user sees that warning first
			// and the exit continues only after it is confirmed.
			if (unwritten == null) {
				finalization.run();
			} else {
				showWarningThen(unwritten, finalization);
			}
		} catch (RuntimeException | LinkageError failure) {
			fail(decision, failure);
		} catch (Error uncatchable) {
			fail(decision, uncatchable);
			throw uncatchable;
		}
	}

	void runExitCleanup(final CompletableFuture<Boolean> decision) {
		try {
			if (!isCurrent(decision)) {
				return;
			}
			final ExitCleanup cleanup = new ExitCleanup(this, decision);
			autoSave.afterSave(cleanup);
		} catch (RuntimeException | LinkageError failure) {
			fail(decision, failure);
		} catch (Error uncatchable) {
			fail(decision, uncatchable);
			throw uncatchable;
		}
	}

	/**
	 * Lets the open settings dialog try its files again before the exit.
	 *
	 * @return a warning to show first, or {@code null}
	 */
	private String retrySettingsFiles() {
		final SettingsPanel panel = settingsDialog;
		if (panel == null) {
			return null;
		}
		try {
			// A null result means nothing is left to warn about. A failure is logged and treated
			// the same way, so the exit is not blocked.
			return panel.retryFiles();
		} catch (RuntimeException | LinkageError failure) {
			logger.log("Settings could not try its files again before the exit", failure);
			return null;
		}
	}

	/**
	 * Shows a warning and runs {@code onConfirm} after it; when the warning
	 * cannot be shown, it is logged and {@code onConfirm} runs at once.
	 */
	public void showWarningThen(final String message,
			final Runnable onConfirm) {
		final RunOnceListener held = new RunOnceListener(onConfirm);
		try {
			dialogFacade.showWarning(message, held);
		} catch (RuntimeException | LinkageError failure) {
			logger.log("A warning could not be shown over the main window: " + message, failure);
			// When the warning cannot be shown, the continuation runs at once, so the exit does
			// not stall.
			held.onAnswer(0);
		}
	}

	/**
	 * Removes the current game from {@code current} when it holds more than
	 * one game and the current one is almost empty, unchanged and not in use.
	 */
	private static void deleteEmptyGame(final GameRecord current,
			final GameRecord libraryTree,
			final GameStartListener listener) {
		// A record holding a single game keeps it even when that game is empty.
		if (current.size() <= 1) {
			return;
		}
		final RecordSummary listRecord = current.current();
		// Example: a game whose "main" count is 3, that is unchanged and that the start listener
		// is not using, is removed. A count of 4 keeps it.
		final boolean after = listRecord.count("main") < 4;
		final boolean noUnsaved = listRecord.state().isUnchanged();
		final boolean used = listener.isInUse(libraryTree.current());
		if (after && noUnsaved && !used) {
			current.remove(listRecord);
		}
	}

	void saveBeforeExit(final CompletableFuture<Boolean> decision, final boolean save) {
		boolean releaseLibraryLease = false;
		try {
			if (!isCurrent(decision)) {
				return;
			}
			if (!save) {
				complete(decision, false);
				return;
			}
			// From here isShuttingDown reports true, so requestClose refuses a second close while
			// the save runs.
			markPending(decision);
			menu.closeMenus();
			// The library lease is released on every path that does not hand the save off. When
			// startSave continues asynchronously, the lease stays taken for the save flow's
			// callback.
			autoSave.leaseLibrary();
			releaseLibraryLease = true;
			final long timeSeconds = session.remainingSeconds();
			final GameRecord openRecord = session.openRecord();
			// The save works on a snapshot. Empty-game removal changes only that snapshot, while
			// the in-use check looks at the live open record.
			final GameRecord gameRecord = openRecord.snapshot();
			if (settings.AUTOMATIC_DELETE_EMPTY_GAME.value()) {
				deleteEmptyGame(gameRecord, openRecord, session.startListener());
			}
			if (startSave(gameRecord, timeSeconds, new BooleanResultListener(
					this, decision))) {
				return;
			}
			autoSave.releaseLibrary();
			complete(decision, false);
		} catch (RuntimeException | LinkageError failure) {
			if (releaseLibraryLease) {
				autoSave.releaseLibrary();
			}
			fail(decision, failure);
		} catch (Error uncatchable) {
			if (releaseLibraryLease) {
				autoSave.releaseLibrary();
			}
			fail(decision, uncatchable);
			throw uncatchable;
		}
	}

	/**
	 * Starts the save flow.
	 *
	 * @param gameRecord snapshot to save
	 * @param timeSeconds remaining clock time in seconds
	 * @param callback callback run after the save dialog finishes
	 * @return {@code true} if the save flow continues asynchronously, otherwise {@code false}
	 */
	protected boolean startSave(final GameRecord gameRecord,
			final long timeSeconds,
			final SaveCallback callback) {
		return SaveFlow.save(this, gameRecord, timeSeconds, false, callback);
	}

	void finishExit(final CompletableFuture<Boolean> decision, final boolean finalize) {
		if (!isCurrent(decision)) {
			return;
		}
		if (!finalize) {
			// A declined finalization gives the library lease back before the decision completes
			// as false.
			autoSave.releaseLibrary();
			complete(decision, false);
			return;
		}
		try {
			final ExitRunner finalization = new ExitRunner(
					this, decision);
			session.shutdown(finalization);
		} catch (RuntimeException | LinkageError failure) {
			autoSave.releaseLibrary();
			fail(decision, failure);
		} catch (Error uncatchable) {
			autoSave.releaseLibrary();
			fail(decision, uncatchable);
			throw uncatchable;
		}
	}

	void closeLibrary(final CompletableFuture<Boolean> decision) {
		if (!isCurrent(decision)) {
			return;
		}
		final GameSnapshot finishList = session.finishState(false);
		// A null finish snapshot ends this shutdown as declined, after logging and showing the
		// content download error.
		if (finishList == null) {
			reportLeaseRetained(decision);
			return;
		}
		final ExitCleanupTask libraryCloser = new ExitCleanupTask(
				this, decision, finishList);
		gameSession.run(libraryCloser);
	}

	private void reportLeaseRetained(final CompletableFuture<Boolean> decision) {
		logger.log("Shutdown retained the live-content lease because one or more content readers did not close. Restart the application or terminate the process before attempting content repair.");
		final String loadTitle = localization.DOWNLOAD_CONTENT_ERROR_DOWNLOADING.text();
		uiDialogs.error(loadTitle);
		autoSave.releaseLibrary();
		complete(decision, false);
	}

	void returnToEventThread(final Runnable finalization,
			final CompletableFuture<Boolean> decision,
			final Throwable priorFailure) {
		try {
			taskScope.submit(finalization);
		} catch (RuntimeException handOff) {
			logger.log(EXIT_TEARDOWN_FAILED, handOff);
			// When a failure already happened before the hand-off, that earlier failure is
			// reported as the cause. The hand-off failure is only logged.
			if (priorFailure != null) {
				fail(decision, priorFailure);
			} else {
				fail(decision, handOff);
			}
		}
	}

	private boolean isCurrent(final CompletableFuture<Boolean> decision) {
		synchronized (stopLock) {
			// Every exit step checks this first. A step belonging to a shutdown that was declined,
			// failed or replaced by a newer request does nothing.
			return shutdownFuture == decision && !shutdownComplete;
		}
	}

	final void complete(final CompletableFuture<Boolean> decision,
			final boolean confirmed) {
		synchronized (stopLock) {
			// A stale decision is ignored, so a late callback from an earlier shutdown cannot
			// complete the current one.
			if (shutdownFuture != decision || shutdownComplete) {
				return;
			}
			// Clearing the future lets a declined shutdown (confirmed false) be requested again
			// later. Only a confirmed one latches shutdownComplete.
			shutdownFuture = null;
			shutdownComplete = confirmed;
			shutdownPending = false;
		}
		decision.complete(confirmed);
	}

	/**
	 * Like a decline, a failure frees the slot for a new request, and shutdownComplete stays
	 * false.
	 */
	void fail(final CompletableFuture<Boolean> decision,
			final Throwable failure) {
		synchronized (stopLock) {
			if (shutdownFuture != decision || shutdownComplete) {
				return;
			}
			shutdownFuture = null;
			shutdownPending = false;
		}
		decision.completeExceptionally(failure);
	}

	private void markPending(final CompletableFuture<Boolean> decision) {
		synchronized (stopLock) {
			if (shutdownFuture == decision && !shutdownComplete) {
				shutdownPending = true;
			}
		}
	}

	/**
	 * @return whether a shutdown has started saving or has completed
	 */
	public boolean isShuttingDown() {
		synchronized (stopLock) {
			// Becomes true once saving has started (markPending), not when a shutdown is merely
			// requested. The first exit steps still let requestClose through.
			return shutdownPending || shutdownComplete;
		}
	}

	private GameRecord loadAutosaveLibrary() {
		final Path libraryPath = config.autosaveLibrary;
		try {
			// A failure to create the directory is only logged. The read is still attempted.
			Files.createDirectories(libraryPath.getParent());
		} catch (final IOException failure) {
			logger.log("Unable to create autosave library directory", failure);
		}
		GameRecord record = FileReader.read(libraryPath.toFile(),
				fileFormat, localization, this, false);
		if (record == null) {
			// On a first run a missing library is expected, so the warning is not shown. In both
			// cases a new library with one new game takes its place.
			if (!settings.FIRST_RUN.value()) {
				uiDialogs.warning(localization.WARNING_UNABLE_TO_LOAD_AUTOSAVE_LIBRARY.text()
						+ " \n"
						+ libraryPath);
			}
			final File autoLibrary = libraryPath.toFile();
			record = new GameRecord(autoLibrary);
			record.add(session.newGame(null));
		}
		return record;
	}

	public GameType currentGameType() {
		return gameType;
	}

	public void startNewGame() {
		final GameStartTask newGameTask = new GameStartTask(
				this);
		session.execute(newGameTask);
	}

	final void startFileGame() {
		final FileStartTask task = new FileStartTask(this);
		session.execute(task);
	}

	public void startGame(final GameListener l) {
		final FileStartTask task = new FileStartTask(this);
		session.execute(l, task);
	}

	final void refreshGame() {
		final GameTheorySidePanel tab = activeTab();
		if (tab != null) {
			tab.reset();
		}
		dispatchTabEvent(4);
		session.refresh();
	}

	public ErrorCode sessionError() {
		return session.lastError();
	}

	public void clearInitError() {
		initErrors.beginDeferral();
	}

	public ErrorCode takeInitError() {
		return initErrors.endDeferral();
	}

	/** Reports an error, unless it is held until setup ends. */
	public void reportError(final ErrorCode value) {
		final ErrorCode failure = Objects.requireNonNull(value, "code");
		// While setup holds errors back, the error is kept and not passed to the autosave manager.
		if (initErrors.recordError(failure)) {
			return;
		}
		autoSave.exportEndgame(failure);
	}

	private GameRecord loadStartupFile(final Path launchFile,
			final GameType expectedGameType) {
		GameRecord startupRecord = null;
		if (launchFile != null) {
			try {
				final File gameFile = launchFile.toFile();
				final LoadOptions loadOptions = LoadOptions.defaults();
				startupRecord = fileFormat.load(gameFile, loadOptions);
			} catch (final LoadException failure) {
				logger.log("The game file named at start could not be loaded", failure);
				showWarning(DialogMessages.prefixedSentence(
						localization.WARNING_CAPTIONED_SENTENCE.text(),
						localization.FILE_LOAD_UNABLE_TO_LOAD.text(),
						launchFile.toString()));
			}
		}
		return startupRecord;
	}

	public Padding getPadding() {
		return DEFAULT_PADDING;
	}

	public CommandSet getCommands() {
		return getMenuCommands();
	}

	public TaskExecutor getExecutor() {
		return getScheduler();
	}

	/** Reported when a failure that reached no other handler is shown. */
	static final String UNHANDLED_FAILURE = "An unexpected failure stopped an action";

	/** Writes a line to the application's log, once the log is open. */
	public void log(final String message) {
		if (logger != null) {
			logger.log(message);
		}
	}

	public BoardGamesCore.scheduling.EventExecutor scheduler() {
		return BoardGamesCore.scheduling.EventExecutor.of(taskScope);
	}

	/**
	 * The main window's icons: the program's icon file (icon.png in the game's directory, at most
	 * 1 MiB), or none when it is missing or unreadable.
	 */
	public List<ApplicationFramework.UserInterface.Toolkit.Desktop.WindowIcon> icons() {
		final GameLocation where = config;
		if (where == null || where.directory == null) {
			return List.of();
		}
		final Path file = where.directory.resolve("icon.png");
		try {
			if (!Files.isRegularFile(file) || Files.size(file) < 1 || Files.size(file) > 1 << 20) {
				return List.of();
			}
			final ApplicationFramework.UserInterface.Toolkit.Desktop.IconImage icon =
					new ApplicationFramework.UserInterface.Toolkit.Desktop.IconImage(Files.readAllBytes(file));
			return icon.image() == null ? List.of()
					: List.of(ApplicationFramework.UserInterface.Toolkit.Desktop.WindowIcon.of(icon));
		} catch (IOException | IllegalArgumentException unreadable) {
			return List.of();
		}
	}

	/** Records failures in the crash log beside the application's log. */
	public CrashRecorder errorReporter() {
		return new CrashRecorder(this);
	}

	/** The user-interface thread as an executor (the task scope's event thread). */
	public UiThreadExecutor uiExecutor() {
		return new UiThreadExecutor(taskScope);
	}

	public BoardGamesCore.scheduling.EventExecutor eventScheduler() {
		return BoardGamesCore.scheduling.EventExecutor.of(taskScope);
	}

	/** Runs each task later on the application's event thread. */
	public BoardGamesCore.scheduling.EventExecutor getEventExecutor() {
		return BoardGamesCore.scheduling.EventExecutor.of(taskScope);
	}

	/** Runs each task later on the desktop's event thread. */
	public Executor getDesktopExecutor() {
		return java.awt.EventQueue::invokeLater;
	}

	/** Runs each task on the shared background executor. */
	public Executor backgroundExecutor() {
		return BackgroundTasks.EXECUTOR;
	}

	/** @return the moment a question dialog opened, for {@link #addQuestionWait} */
	public long openWaitMarker() {
		return nanoTime();
	}

	/** What the exit needs to know of the game session (whether it holds unsaved work). */
	public SessionState sessionState() {
		return new SessionState(this);
	}

	/** Whether a database download runs now (the engine settings command's download). */
	public boolean isDatabaseDownloadActive() {
		final MenuCommands commands = menu;
		return commands != null && commands.engineSettingsCommand != null
				&& commands.engineSettingsCommand.isDownloading();
	}

	/** Whether the program runs without a display (no window placement is kept then). */
	public boolean isHeadless() {
		return java.awt.GraphicsEnvironment.isHeadless();
	}

	/** Whether the exit has been decided: the save before exit is over and the program saves no more. */
	public boolean isExiting() {
		synchronized (stopLock) {
			return shutdownComplete;
		}
	}

	/** Builds the preferences dialog and the toolbar again, after the language changed. */
	public void rebuildInterface() {
		rebuildPreferencesDialog();
		rebuildToolbar();
		final BoardShell current = shell;
		if (current != null) {
			current.refreshShortcuts();
		}
	}

	/** Shows a failure that reached no other handler. */
	public void showFailure(final Throwable failure) {
		DialogMessages.reportError(this, UNHANDLED_FAILURE, failure);
	}

	public void setDisplayScale(final int scale) {
		appearance.USER_INTERFACE_SCALE.set(scale);
	}

	/** Whether the progress of the running session task is shown in full, not only in the status bar. */
	private volatile boolean progressShown;

	/** Shows or hides the progress of the running session task in full. */
	public void toggleProgress() {
		progressShown = !progressShown;
	}

	public boolean isProgressShown() {
		return progressShown;
	}

	/** @return whether a session task is running */
	public boolean isBusy() {
		final GameSession current = session;
		return current != null && current.isLocked();
	}

	/** Refreshes the whole application after options changed: the look, the tabs and the menus. */
	public void refreshAll() {
		refreshLook();
		refreshTabs();
		final MenuCommands menuCommands = menu;
		if (menuCommands != null) {
			menuCommands.refreshAll();
		}
	}

	public int buildNumber() {
		return applicationInfo.buildNumber();
	}

	/**
	 * Switches the texts to another language.
	 *
	 * @return whether the language changed
	 */
	public boolean changeLanguage(final String code) {
		if (code == null || code.isBlank() || code.equals(settings.LANGUAGE.get())) {
			return false;
		}
		settings.LANGUAGE.set(code);
		rebuildInterface();
		return true;
	}

	/** What the application's dialogs are opened over: the application itself. */
	public ApplicationFramework.UserInterface.Toolkit.Desktop.BootstrapSettings getBootstrapSettings() {
		return new ApplicationFramework.UserInterface.Toolkit.Desktop.BootstrapSettings(this);
	}

	/** The file of the open games, or the untitled file while they have none. */
	public File getCurrentFile() {
		final GameSession current = session;
		final GameRecord open = current == null ? null : current.openRecord();
		final Path path = open == null ? null : open.getPath();
		return path != null ? path.toFile() : untitledFile();
	}

	/**
	 * A client of the engine host. A client whose connection ended (dropped, or the server not
	 * reached) is closed for good, so a new client then takes its place as the engine host.
	 */
	private Protocol.Client.ServiceClient newEngineHost() {
		final Protocol.Client.ServiceClient client = new Protocol.Client.ServiceClient(
				BoardGamesCore.Online.Connectors.get(), java.time.Duration.ofSeconds(10));
		client.addCloseListener(() -> engineHost = newEngineHost());
		return client;
	}

	/**
	 * Opens the connection the startup training talks over, the engine host's. A failure is
	 * logged, and the training then runs without it.
	 */
	public void openTrainingConnection() {
		try {
			engineHost.connect();
		} catch (final java.io.IOException | RuntimeException failure) {
			log("The training connection was not opened: " + failure);
		}
	}

	/** Starts the session part of the start, as the startup thread runs it after the shell opens. */
	public void startSession() {
		new StartupThread(this).start();
	}

	/**
	 * Shows the game chosen in the startup side panel.
	 *
	 * @param index the game's place in the panel's list, from 0; the library numbers games from 1
	 */
	public void process(final int index) {
		session.loadPuzzle(index + 1);
	}

	/** Who owns the application's event thread; main-window work checks it runs there. */
	public EventThreadOwner eventThreadOwner() {
		return new EventThreadOwner(taskScope);
	}

}

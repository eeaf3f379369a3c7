package BoardGames.UserInterface.Dialogs.settings;

import ApplicationFramework.ScreenReaderSupport;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.ArchiveLayout;
import BoardGamesCore.FileStartupStrategy;
import BoardGamesCore.LegendLayout;
import BoardGamesCore.MoveListLayout;
import BoardGamesCore.SquareNotation;
import BoardGamesCore.StartupStrategy;
import BoardGamesCore.Endgame.Database.DatabaseMode;
import BoardGamesCore.GameRecord.Notation.MoveNotation;
import BoardGamesCore.OpeningBook.OpeningBookStrategy;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;

import CommonLibrary.Option;
import CommonLibrary.Properties.Typed.BooleanProperty;
import CommonLibrary.Properties.Typed.ChoiceProperty;
import CommonLibrary.Properties.Typed.IntProperty;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * The model behind the Settings dialog: it reads the settings into {@link SettingsSnapshot}s,
 * offers the choices of each setting, keeps the list of installed engines and the options of a
 * foreign engine, and writes what the dialog applies back into the settings, the settings file
 * and the launcher's VM options. Single settings edited in the dialog take effect at once as a
 * preview; they are kept by {@link #apply} and put back when the controller is disposed without
 * an apply, or when the program exits with the dialog open.
 */
public final class SettingsController implements SettingsPanel
{
	/** The smallest transposition table and database cache the dialog accepts, in MB. */
	static final int MIN_SIZE_MB = 1;
	private static final long MEGABYTE = 1_048_576L;
	private static final long GIGABYTE = 1_024L * MEGABYTE;
	/** The heap limits offered beside the launcher's default, in GB, as far as the machine's memory goes. */
	private static final int[] HEAP_CHOICES_GB = { 1, 2, 4, 8, 16, 32, 64 };

	private final BoardGameApplication application;
	private final BoardGameSettings settings;
	private final BoardGameLocalization localization;
	/** Opened to repair a foreign engine's setup. */
	private final boolean foreignEngine;
	private final SettingsProvider provider;
	private final LauncherOptions launcher;

	private List<GameEntry> engines;
	private String selectedEngine;
	/** The options of the foreign engine loaded last, until they are applied or replaced. */
	private SettingsChange pendingChange;
	/** The settings no key of the settings file holds; they last as long as the application. */
	private OpeningBookStrategy openingBookStrategy = OpeningBookStrategy.DEFAULT;
	private int diskFactor;
	private boolean busy;
	private boolean disposed;
	/** The text each previewed setting had before its first edit, in edit order. */
	private final java.util.LinkedHashMap<CommonLibrary.Properties.Property, String> previews = new java.util.LinkedHashMap<>();
	/** Startup values an apply could not write into the launcher's VM options, or null. */
	private LauncherSettings unwrittenStartup;

	private SettingsController(final BoardGameApplication application, final boolean foreignEngine, final SettingsProvider provider)
	{
		this.application = Objects.requireNonNull(application, "application");
		this.settings = application.settings;
		this.localization = application.localization;
		this.foreignEngine = foreignEngine;
		this.provider = Objects.requireNonNull(provider, "provider");
		this.launcher = LauncherOptions.fromSystemProperty();
		this.engines = orNoEngine(provider.availableGames(application));
		this.selectedEngine = installedOrFirst(settings.ENGINE.getValue());
	}

	/** The controller of an ordinary opening of the dialog. */
	public static SettingsController create(final BoardGameApplication application)
	{ return new SettingsController(application, false, new DefaultSettingsProvider()); }

	/** The controller of a dialog opened to repair a foreign engine. */
	public static SettingsController createForForeignEngine(final BoardGameApplication application)
	{ return new SettingsController(application, true, new DefaultSettingsProvider()); }

	/** Whether the dialog was opened to repair a foreign engine. */
	public boolean isForeignEngine()
	{ return foreignEngine; }

	/** The settings as they are now. */
	public SettingsSnapshot snapshot()
	{
		final StartupStrategy startup = settings.FILE_STARTUP_STRATEGY.getValue();
		return new SettingsSnapshot(
			selectedEngine,
			settings.TRANSPOSITION_SIZE_MB.getValue(),
			settings.DATABASE_CACHE_MB.getValue(),
			settings.NUMBER_OF_SEARCH_THREADS.getValue(),
			startup,
			openingBookStrategy,
			settings.DATABASE_PATH.getValue(),
			(byte) settings.DATABASE_SELECTION.getValue(),
			diskFactor,
			settings.INVALID_SOLUTION_ATTEMPTS.getValue(),
			settings.MOVE_FORMAT.getValue(),
			settings.SQUARE_NOTATION.getValue(),
			settings.GAME_THEORY_SPLIT_PERCENTAGE.getValue(),
			settings.BOARD_HISTORY_CROSSFADE_MS.getValue(),
			settings.MOVE_LIST_LAYOUT.getValue(),
			settings.ARCHIVE_LAYOUT.getValue(),
			settings.LEGEND_LAYOUT.getValue(),
			settings.SOUND_VOLUME.getValue(),
			settings.SCREEN_READER_SUPPORT.getValue());
	}

	/** The engine the dialog shows: the configured one while it is installed, else the first installed. */
	public String selectedEngine()
	{ return selectedEngine; }

	/** The installed engines. */
	public List<GameEntry> engines()
	{ return engines; }

	/** The launcher's heap limit and hardware acceleration as they are written now. */
	public LauncherSettings startupSettings()
	{ return launcher.getOptions(); }

	/** Whether a load or an apply is running. */
	public boolean isBusy()
	{ return busy; }

	/** Whether a foreign engine's options were loaded and not applied. */
	public boolean hasPendingEngineChanges()
	{ return pendingChange != null; }

	/** The foreign engine options loaded last, or null. */
	public SettingsChange pendingChange()
	{ return pendingChange; }

	/** Refuses a close while a foreign engine's loaded options are not applied. */
	public SettingsResult checkClose()
	{
		if (pendingChange != null)
			return SettingsResult.failed(localization.DIALOG_DISABLED_ENGINE_OPTIONS.text());
		return SettingsResult.success(false);
	}

	public String transpositionError()
	{ return localization.TRANSPOSITION_TABLE.text() + ": " + localization.POSITION_SETUP_INVALID.text(); }

	public String databaseCacheError()
	{ return localization.DATABASE_CACHE.text() + ": " + localization.POSITION_SETUP_INVALID.text(); }

	public boolean hasDatabaseTab()
	{ return settings.getGameType().usesDatabaseCache(); }

	/** The disk factor matters only while an endgame database is used. */
	public boolean diskFactorEnabled()
	{ return settings.DATABASE_SELECTION.getValue() != DatabaseMode.NONE.code(); }

	public int maxSearchThreads()
	{ return Runtime.getRuntime().availableProcessors(); }

	public List<FileStartupStrategy> fileStrategies()
	{ return List.copyOf(settings.FILE_STARTUP_STRATEGY.choices()); }

	public List<OpeningBookStrategy> openingBookStrategies()
	{ return List.of(OpeningBookStrategy.values()); }

	public List<MoveNotation<?, ?>> moveFormats()
	{ return List.copyOf(settings.MOVE_FORMAT.choices()); }

	public List<SquareNotation> squareNotations()
	{ return List.copyOf(settings.SQUARE_NOTATION.choices()); }

	public List<MoveListLayout> moveListLayouts()
	{ return List.copyOf(settings.MOVE_LIST_LAYOUT.choices()); }

	public List<ArchiveLayout> archiveLayouts()
	{ return List.copyOf(settings.ARCHIVE_LAYOUT.choices()); }

	public List<LegendLayout> legendLayouts()
	{ return List.copyOf(settings.LEGEND_LAYOUT.choices()); }

	public List<ScreenReaderSupport> screenReaderModes()
	{ return List.copyOf(settings.SCREEN_READER_SUPPORT.choices()); }

	public List<DatabaseMode> databaseModes()
	{ return List.of(DatabaseMode.values()); }

	public List<HardwareAccelerationMode> accelerationModes()
	{ return List.of(HardwareAccelerationMode.DETECT, HardwareAccelerationMode.ENABLED, HardwareAccelerationMode.DISABLED); }

	/**
	 * The launcher's default and the limits from 1 GB up to the machine's memory, with the limit
	 * written now when it is none of them.
	 */
	public List<HeapLimit> memoryOptions()
	{
		final long physical = physicalMemory();
		final List<HeapLimit> choices = new ArrayList<>();
		choices.add(HeapLimit.DEFAULT);
		for (final int gigabytes : HEAP_CHOICES_GB)
		{
			final long bytes = gigabytes * GIGABYTE;
			if (physical > 0L && bytes > physical) break;
			choices.add(new HeapLimit(bytes));
		}
		final HeapLimit current = launcher.getOptions().heapLimit();
		if (!choices.contains(current)) choices.add(current);
		return List.copyOf(choices);
	}

	/** "Default" for the launcher's default, else the size in GB or MB. */
	public String memoryCaption(final HeapLimit choice)
	{
		if (choice.isDefault()) return localization.DEFAULT.text();
		final long bytes = choice.bytes();
		if (bytes % GIGABYTE == 0L) return (bytes / GIGABYTE) + " GB";
		return (bytes / MEGABYTE) + " MB";
	}

	public SettingsResult setFlag(final BooleanProperty property, final boolean flag)
	{
		if (disposed) return stale();
		if (property.getValue() == flag) return SettingsResult.success(false);
		preview(property);
		property.setValue(flag);
		return SettingsResult.success(true);
	}

	public SettingsResult setInt(final IntProperty property, final int count)
	{
		if (disposed) return stale();
		if (property.getValue() == count) return SettingsResult.success(false);
		preview(property);
		property.set(count);
		return SettingsResult.success(true);
	}

	public <V extends Option<?>> SettingsResult setValue(final ChoiceProperty<V> property, final V value)
	{
		if (disposed) return stale();
		if (!property.choices().contains(value))
			return SettingsResult.failed(localization.POSITION_SETUP_INVALID.text(), property);
		if (Objects.equals(property.getValue(), value)) return SettingsResult.success(false);
		preview(property);
		property.setValue(value);
		return SettingsResult.success(true);
	}

	/**
	 * Loads the options of a foreign engine that has no option fields of its own and hands them to
	 * the listener; other engines have nothing to load.
	 */
	public SettingsResult loadEngineOptions(final String engine, final SettingsListener listener)
	{
		if (disposed) return stale();
		pendingChange = null;
		final GameEntry entry = find(engine);
		if (entry == null || !entry.isForeign() || entry.hasOptionFields()) return SettingsResult.success(false);
		final SettingsChange change;
		busy = true;
		try { change = provider.gameSettings(application, entry.name()); }
		catch (final RuntimeException unreadable) { return SettingsResult.failed(localization.WARNING_UNABLE_TO_INITIALIZE_ENGINE.text(), settings.ENGINE); }
		finally { busy = false; }
		pendingChange = change;
		listener.onChange(change);
		return SettingsResult.success(false);
	}

	/** The engine setup may open while nothing runs and the dialog is not disposed. */
	public SettingsResult checkEngineSetup()
	{
		if (disposed) return stale();
		if (busy) return SettingsResult.failed(localization.DIALOG_DISABLED_ENGINE_SETUP_OPEN.text());
		return SettingsResult.success(false);
	}

	/** Reads the installed engines again after the setup window closed. */
	public SettingsResult afterEngineSetup(final boolean succeeded)
	{
		if (disposed) return stale();
		pendingChange = null;
		engines = orNoEngine(provider.availableGames(application));
		selectedEngine = installedOrFirst(selectedEngine);
		return SettingsResult.success(succeeded);
	}

	/** Finds the installed engines and those set up before but gone; run off the event thread. */
	public Callable<EngineDetection> detectionTask()
	{ return () -> new EngineDetection(provider.availableGames(application), provider.recentGames(application)); }

	/** Where detection results are handed back: the application's event thread. */
	public Executor callbackExecutor()
	{ return application.scheduler(); }

	/** Takes up detected engines; {@code false} when the list is unchanged or the dialog is disposed. */
	public boolean applyDetection(final EngineDetection detection)
	{
		if (disposed || orNoEngine(detection.engines()).equals(engines)) return false;
		engines = orNoEngine(detection.engines());
		selectedEngine = installedOrFirst(selectedEngine);
		return true;
	}

	/**
	 * Writes the applied values into the settings and the settings file, and the startup values
	 * into the launcher's VM options; the listener hears the outcome. Sizes below
	 * {@link #MIN_SIZE_MB} are refused.
	 */
	public SettingsResult apply(
		final SettingsSnapshot saved,
		final List<?> playDetails,
		final List<?> analyseDetails,
		final LauncherSettings system,
		final SettingsOutcomeListener listener)
	{
		if (disposed) return stale();
		if (saved.transpositionMb() < MIN_SIZE_MB)
			return SettingsResult.failed(transpositionError(), settings.TRANSPOSITION_SIZE_MB);
		if (saved.databaseCacheMb() < MIN_SIZE_MB)
			return SettingsResult.failed(databaseCacheError(), settings.DATABASE_CACHE_MB);
		busy = true;
		try
		{
			boolean changed = false;
			// The Engine page shows the setting's engine, or the first installed ("-" for none) where
			// the setting names none installed; an engine left as shown keeps the setting as it was.
			if (!Objects.equals(saved.engine(), installedOrFirst(settings.ENGINE.getValue())))
				changed |= setText(settings.ENGINE, saved.engine());
			// Without an engine, a mode that needs one is not kept, as at start.
			application.leaveModeNeedingEngine();
			changed |= setNumber(settings.TRANSPOSITION_SIZE_MB, saved.transpositionMb());
			changed |= setNumber(settings.DATABASE_CACHE_MB, saved.databaseCacheMb());
			changed |= setNumber(settings.NUMBER_OF_SEARCH_THREADS, Math.clamp(saved.searchThreads(), 1, Math.max(1, maxSearchThreads())));
			if (saved.fileStrategy() instanceof StartupStrategy startup && startup != settings.FILE_STARTUP_STRATEGY.getValue())
			{
				settings.FILE_STARTUP_STRATEGY.setValue(startup);
				changed = true;
			}
			changed |= setText(settings.DATABASE_PATH, saved.databasePath());
			changed |= setNumber(settings.DATABASE_SELECTION, saved.endgameMode());
			if (saved.openingBookStrategy() != null && saved.openingBookStrategy() != openingBookStrategy)
			{
				openingBookStrategy = saved.openingBookStrategy();
				changed = true;
			}
			if (saved.diskFactor() != diskFactor)
			{
				diskFactor = saved.diskFactor();
				changed = true;
			}
			// The previewed settings are kept with the applied ones.
			changed |= !previews.isEmpty();
			previews.clear();
			if (changed) settings.hasChangedField();
			selectedEngine = installedOrFirst(saved.engine());
			pendingChange = null;
			if (system != null && launcher.hasFile() && !system.equals(launcher.getOptions()))
			{
				try
				{
					launcher.apply(system);
					unwrittenStartup = null;
					changed = true;
				}
				catch (final RuntimeException unwritable)
				{
					unwrittenStartup = system;
					final String message = unwrittenMessage(unwritable);
					listener.onOutcome(SettingsOutcome.failed(message, null));
					return SettingsResult.memoryFailed(message);
				}
			}
			listener.onOutcome(SettingsOutcome.saved(changed));
			return SettingsResult.success(changed);
		}
		finally { busy = false; }
	}

	/** Ends the controller, putting back settings previewed and not applied: later calls answer stale. */
	public void dispose()
	{
		restorePreviews();
		disposed = true;
		pendingChange = null;
	}

	/** Puts back the previewed settings that were not applied. */
	@Override
	public void restorePreviews()
	{
		final List<java.util.Map.Entry<CommonLibrary.Properties.Property, String>> edited = new ArrayList<>(previews.entrySet());
		previews.clear();
		// Put back in reverse edit order.
		for (int index = edited.size() - 1; index >= 0; index--)
			edited.get(index).getKey().setString(edited.get(index).getValue());
	}

	/** Writes again the startup values an apply could not write; null once nothing is left. */
	@Override
	public String retryFiles()
	{
		final LauncherSettings pending = unwrittenStartup;
		if (pending == null) return null;
		try
		{
			launcher.apply(pending);
			unwrittenStartup = null;
			return null;
		}
		catch (final RuntimeException unwritable) { return unwrittenMessage(unwritable); }
	}

	private void preview(final CommonLibrary.Properties.Property property)
	{ previews.putIfAbsent(property, property.getString()); }

	private String unwrittenMessage(final RuntimeException unwritable)
	{
		final String detail = unwritable.getMessage();
		return detail == null || detail.isBlank() ? localization.STARTUP_MEMORY.text() : localization.STARTUP_MEMORY.text() + ": " + detail;
	}

	private SettingsResult stale()
	{ return SettingsResult.stale(localization.DIALOG_DISABLED_SETTINGS_STALE.text()); }

	private GameEntry find(final String engine)
	{
		for (final GameEntry entry : engines)
			if (entry.id().equals(engine)) return entry;
		return null;
	}

	/**
	 * The installed engines; when none is installed, the one choice "-", which the settings read
	 * as no engine set, so that the dialog always has an engine to show.
	 */
	private static List<GameEntry> orNoEngine(final List<GameEntry> installed)
	{
		return installed.isEmpty() ? List.of(new GameEntry(NO_ENGINE, false, false)) : List.copyOf(installed);
	}

	/** The engine setting's value for no engine. */
	static final String NO_ENGINE = "-";

	private String installedOrFirst(final String engine)
	{
		if (engine != null && find(engine) != null) return engine;
		return engines.isEmpty() ? "" : engines.getFirst().id();
	}

	private static boolean setNumber(final IntProperty property, final int value)
	{
		if (property.getValue() == value) return false;
		property.set(value);
		return true;
	}

	private static boolean setText(final CommonLibrary.Properties.values.StringProperty property, final String value)
	{
		final String text = value == null ? "" : value;
		if (text.equals(property.getValue())) return false;
		property.setValue(text);
		return true;
	}

	/** The machine's physical memory in bytes, or 0 when it cannot be read. */
	private static long physicalMemory()
	{
		if (ManagementFactory.getOperatingSystemMXBean() instanceof com.sun.management.OperatingSystemMXBean system)
			return system.getTotalMemorySize();
		return 0L;
	}
}

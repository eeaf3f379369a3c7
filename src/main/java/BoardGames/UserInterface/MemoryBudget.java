package BoardGames.UserInterface;

import BoardGames.UserInterface.Dialogs.DialogMessages;
import BoardGames.UserInterface.Dialogs.settings.HeapLimit;
import BoardGames.UserInterface.Dialogs.settings.LauncherOptions;
import BoardGames.UserInterface.Dialogs.settings.LauncherSettings;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.OpeningBook.AccessMode;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.GameLocation;

import CommonLibrary.logging.Logger;

import java.io.File;
import java.nio.file.Path;
import java.text.DecimalFormat;

/**
 * Estimates the memory the configured database files and caches need and compares the estimate
 * with the program's maximum heap.
 */
public class MemoryBudget {

    /**
     * The startup pre-check: when the configured caches need more than the maximum heap, startup
     * is stopped with a {@link StartupFailure} whose message states the needed and available
     * memory, followed by a note when the launcher's memory setting was set back to Automatic.
     */
    public static void checkStartupMemory(final BoardGameApplication app) {
        // A null message means the estimate fits within the maximum heap, so startup goes on.
        final String needed = configuredMemoryMessage(app);
        if (needed != null) {
            String message = app.localization.ERROR_NOT_ENOUGH_MEMORY_STARTUP.text() + "\n" + needed;
            // The launcher's memory setting is reset only here, after a shortfall, when startup is
            // about to stop anyway.
            final String note = memoryResetNote(app, LauncherOptions.fromSystemProperty());
            if (!note.isEmpty())
                message = message + "\n\n" + note;
            // Thrown rather than returned so startup stops; the message is the complete text meant
            // for the user.
            throw new StartupFailure(message);
        }
    }

    /**
     * Sets the program memory chosen in the launcher's options back to Automatic and returns a
     * note saying so; returns an empty string when there is nothing to reset or the reset failed.
     * Read and reset failures are logged.
     */
    static String memoryResetNote(final BoardGameApplication app, final LauncherOptions options) {
        final Logger logger = app.logger;
        // A read error is only logged; the options returned afterwards are still used.
        final RuntimeException readError = options.getError();
        if (readError != null && logger != null)
            logger.log("The launcher's options could not be read", readError);
        final LauncherSettings snapshot = options.getOptions();
        final HeapLimit heap = snapshot.getHeapLimit();
        // Nothing is reset without an options file or when the heap is already Automatic.
        if (!options.hasFile() || heap.isDefault())
            return "";
        try {
            // The old heap value stays in heap, so the note can name the setting that was
            // replaced.
            options.apply(new LauncherSettings(HeapLimit.DEFAULT, snapshot.getHardwareAcceleration()));
        } catch (final RuntimeException e) {
            if (logger != null)
                logger.log("The program memory chosen in Settings could not be set back to Automatic", e);
            return "";
        }
        final BoardGameLocalization l = app.localization;
        final String heapText = heap.getBytes() / (1024 * 1024) + " MB";
        return DialogMessages.formatMessage(l.STARTUP_MEMORY_RESET.text(), heapText);
    }

    /**
     * The memory shortfall message for the application's current cache settings.
     *
     * @return the message, or {@code null} when the need fits within the maximum heap
     */
    public static String configuredMemoryMessage(final BoardGameApplication app) {
        return memoryMessage(app,
                app.settings.DATABASE_CACHE_MB.get(),
                app.settings.TRANSPOSITION_SIZE_MB.get());
    }

    /**
     * The shortfall message for the given database cache and transposition table sizes in
     * megabytes, or {@code null} when the estimated need fits within the maximum heap.
     */
    public static String memoryMessage(final BoardGameApplication app, final long ddb, final long tts) {
        final long needed = estimateMemoryNeeds(app, ddb, tts);
        // maxMemory is the heap ceiling, not the memory currently free.
        final long available = Runtime.getRuntime().maxMemory();
        // A need equal to the ceiling still counts as fitting.
        if (needed > available) {
            final java.text.NumberFormat f = new DecimalFormat();
            return app.localization.ERROR_MEMORY_NEEDED + ": "
                    + f.format(needed)
                    + " " + app.localization.ERROR_MEMORY_AVAILABLE + ": " + f.format(available);
        }
        return null;
    }

    /**
     * Guards loading a file: reports {@code true} at once when the file and its estimated working
     * copies fit in the free memory; otherwise asks the user whether to continue.
     */
    public static void checkFileLoadMemory(final BoardGameApplication app, final File file, final ConfirmCallback onConfirmed) {
        final Runtime r = Runtime.getRuntime();
        // Free is the ceiling less the heap in use: a 4 GB ceiling, 1 GB total and 0.25 GB free
        // give 3.25 GB.
        final long free = r.maxMemory() - (r.totalMemory() - r.freeMemory());
        final long headroom = app.gameType.rules().board().size() + 2;
        final long misum = file.length() / 32;
        // Example: board size 64 gives headroom 66; a 32,000,000-byte file gives misum 1,000,000,
        // so 98,000,000 bytes must be free.
        if (free >= file.length() + headroom * misum) {
            onConfirmed.onResult(true);
            return;
        }
        // Below the threshold onConfirmed is left to the user's answer through
        // MemoryPromptCallback.
        app.getDialogFacade().askToContinue(
                app.localization.FILE_LOAD_NOT_ENOUGH_MEMORY_IGNORE.text(),
                app.localization.WARNING.text(),
                new MemoryPromptCallback(onConfirmed));
    }

    /** The estimated memory need in bytes for the given cache sizes in megabytes. */
    public static long estimateMemoryNeeds(final BoardGameApplication app, final long ddb, final long tts) {
        return estimateMemoryBytes(buildEstimateInputs(app, ddb, tts));
    }

    /** Collects the estimate's inputs from the loaded application. */
    static MemoryEstimateInputs buildEstimateInputs(final BoardGameApplication app, final long ddb, final long tts) {
        final GameLocation f = app.location;
        final GameType gameType = app.gameType;
        final long eg = fileSizeBytes(f.summaryPath);
        final AccessMode eb = app.settings.SUMMARY_ACCESS_MODE.get();
        final long bk = fileSizeBytes(f.bookPath());
        final long ks = fileSizeBytes(f.keyPath());
        final boolean databaseCacheUsed = gameType.usesDatabaseCache();
        final boolean transpositionUsed = gameType.usesTranspositionTable();
        return new MemoryEstimateInputs(eg, eb, bk, ks, databaseCacheUsed, ddb, transpositionUsed, tts);
    }

    /** The estimate from its inputs, in bytes. */
    public static long estimateMemoryBytes(final MemoryEstimateInputs inputs) {
        final long eg = inputs.summaryBytes();
        final AccessMode eb = inputs.accessMode();
        final long bk = inputs.bookBytes();
        final long ks = inputs.keyBytes();
        // Example: a 60 MB mapped summary, a 10 MB book and an 8 MB key give 300,000,000 +
        // 10,030,000 + 30,000,000 + 10,000,000 = 350,030,000 bytes.
        long total = BASE_OVERHEAD_BYTES + scaledTableBytes(eg, eb) + combinedBytes(bk, ks);
        // The caches are counted only when the game type uses them
        if (inputs.databaseCacheEnabled())
            total += inputs.databaseCacheMb() * 1000 * 1000;
        if (inputs.transpositionEnabled())
            total += inputs.transpositionMb() * 1000 * 1000;
        return total;
    }

    /** The file's size, a sixth of it when mapped, plus a fixed setup amount. */
    private static long scaledTableBytes(final long bytes, final AccessMode accessMode) {
        // Integer division truncates, so a 7-byte mapped file counts as 1 byte.
        return (accessMode.equals(AccessMode.MAPPED) ? bytes / MAPPED_DIVISOR : bytes)
               + SETUP_OVERHEAD_BYTES;
    }

    /** Three times the first size plus five fourths of the second. */
    private static long combinedBytes(final long bk, final long ks) {
        // Multiplying before dividing keeps more of the fraction: 10 bytes give 12, not 10.
        return bk * OBJECT_FACTOR + (ks * OVERHEAD_NUMERATOR) / PADDING_FACTOR;
    }

    /** A path's file size, or 0 when there is no file there. */
    private static long fileSizeBytes(final Path path) {
        if (path == null)
            return 0;
        File f = path.toFile();
        // Directories and missing paths count as 0, so an absent file adds nothing.
        return f.isFile() ? f.length() : 0;
    }

    /** Fixed base allowance, in bytes. */
    private static final long BASE_OVERHEAD_BYTES = 300_000_000;

    /** Fixed allowance added to the summary file's share, in bytes. */
    private static final long SETUP_OVERHEAD_BYTES = 30_000;

    /** In mapped mode a sixth of the summary file is counted. */
    private static final long MAPPED_DIVISOR = 6;

    /** Multiplier of the book file's size. */
    private static final long OBJECT_FACTOR = 3;

    /** Numerator of the five fourths counted for the key file. */
    private static final long OVERHEAD_NUMERATOR = 5;

    /** Denominator of the five fourths counted for the key file. */
    private static final long PADDING_FACTOR = 4;
}

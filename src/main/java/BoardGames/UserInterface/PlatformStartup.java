package BoardGames.UserInterface;

import ApplicationFramework.ScreenReaderSupport;
import ApplicationFramework.UserInterface.Toolkit.Desktop.Awt.AwtDisplay;
import ApplicationFramework.UserInterface.Toolkit.Desktop.Awt.AwtSetup;
import ApplicationFramework.UserInterface.Toolkit.Desktop.Awt.TextRendering;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.SquareKind;

import CommonLibrary.Functions.Platform;
import CommonLibrary.Logging.Logger;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

/**
 * Platform steps of the startup: application name, graphics preparation, font settings,
 * and the screen-reader detection that decides whether the accessibility bridge is enabled.
 */
final class PlatformStartup
{
    /**
     * Name of the thread that runs the setup preparation.
     */
    static final String SETUP_THREAD_NAME = "BoardGames setup preparation";

    private PlatformStartup()
    {
        super();
    }

    /**
     * Sets the application name shown by macOS; does nothing on other platforms.
     */
    static void setApplicationName(String szName)
    {
        if(!Platform.isMac())
            return;
        // AWT reads this property on macOS, so it has to be set before the toolkit starts.
        System.setProperty("apple.awt.application.name", szName);
    }

    static void initGraphics()
    {
        AwtSetup.init();
    }

    /**
     * Logs the graphics description, if there is one.
     */
    static void applyWindowTitle(Logger eLog)
    {
        if(eLog == null)
            return;
        String szTitle = AwtSetup.describe();
        // A blank description is not logged.
        if(szTitle.isBlank())
            return;
        eLog.info(szTitle);
    }

    static void finishGraphics()
    {
        AwtDisplay.getInstance().finish();
    }

    static void prepareGraphics()
    {
        TextRendering.prepare();
    }

    /**
     * Runs the setup preparation on a daemon thread.
     */
    static void startSetupThread(GameType eContract)
    {
        SetupTask eSetupTask = new SetupTask(eContract);
        Thread eSetup = new Thread(eSetupTask, SETUP_THREAD_NAME);
        // Daemon, so an unfinished preparation does not keep the JVM alive at exit.
        eSetup.setDaemon(true);
        eSetup.start();
    }

    static final SquareKind[] SETUP_KINDS = {SquareKind.NAMED, SquareKind.NAMED_TRAP, SquareKind.COMPOSED};

    /**
     * The most threads that search the process list for screen readers.
     */
    private static final int MAX_SEARCH_THREADS = 4;

    /**
     * Passes the square number font settings to the text renderer.
     */
    static void applyFontSettings(BoardGameAppearance eAppearance)
    {
        TextRendering.configureFont(eAppearance.SQUARE_NR_FONT.getValue(),
                eAppearance.SQUARE_NR_BOLD.isSet(), eAppearance.SQUARE_NR_ITALIC.isSet());
    }

    /**
     * Logs the failure of the graphics preparation, if there was one.
     */
    static void reportGraphicsFailure(Logger eLog)
    {
        if(eLog == null)
            return;
        Throwable eFailure = TextRendering.getFailure();
        if(eFailure == null)
            return;
        eLog.error(
                "The graphics preparation failed", eFailure);
    }

    /**
     * Starts the screen-reader search on Windows; elsewhere returns a check that does nothing.
     */
    static ScreenReaderCheck detectScreenReader()
    {
        // Off Windows no search is started and no process list is read.
        if(!Platform.isWindows())
            return ScreenReaderCheck.DISABLED;
        return ScreenReaderCheck.startSearch();
    }

    /**
     * Reads the screen-reader support setting: when it is on, accessibility is enabled at once;
     * when it is automatic, the running check decides; otherwise, or if the settings cannot be
     * read, nothing is enabled.
     */
    static ScreenReaderCheck resolveScreenReader(BoardGameSettings eSettings, Path eSettingsFile,
            ScreenReaderCheck eCheck)
    {
        // Off Windows the settings file is not even loaded for this.
        if(!Platform.isWindows())
            return ScreenReaderCheck.DISABLED;
        try
        {
            eSettings.safeLoad(eSettingsFile);
            ScreenReaderSupport eSupport = eSettings.SCREEN_READER_SUPPORT.getChoice();
            // ON enables at once and returns DISABLED, so the background check's answer is never
            // used.
            if(eSupport.equals(ScreenReaderSupport.ON))
            {
                enableAccessibility();
                return ScreenReaderCheck.DISABLED;
            }
            // Only AUTOMATIC hands back the running check. Its answer is applied later through
            // enableIfDetected.
            if(eSupport.equals(ScreenReaderSupport.AUTOMATIC))
                return eCheck;
        }
        catch(Throwable eNoAnswer)
        {
            // Settings that cannot be read leave accessibility off.
        }
        // Reached for OFF, and after any failure such as a choice that is null or not a
        // ScreenReaderSupport.
        return ScreenReaderCheck.DISABLED;
    }

    /**
     * Enables the Java Access Bridge.
     */
    static void enableAccessibility()
    {
        // The accessibility bridge is chosen from this property when AWT loads assistive
        // technologies, so it must be set before that.
        System.setProperty("javax.accessibility.assistive_technologies",
                "com.sun.java.accessibility.AccessBridge");
    }

    /**
     * Searches the running processes for a screen reader, splitting the list over up to
     * {@link #MAX_SEARCH_THREADS} threads. Any failure counts as no screen reader found.
     */
    static boolean scanForScreenReaders()
    {
        try
        {
            // The list is taken once. Processes started later are not seen.
            List<ProcessHandle> vProcesses = ProcessHandle.allProcesses().toList();
            int iProcesses = vProcesses.size();
            // 1 to 4 threads. With no processes a single thread searches an empty list.
            int iThreads = Math.clamp(iProcesses, 1, MAX_SEARCH_THREADS);
            // The extra threads take the later slices; the current thread takes the first.
            ArrayList<FutureTask<Boolean>> vExtras = new ArrayList<>(iThreads);
            for(int i = 1; i < iThreads; i++)
            {
                // Slice i covers n*i/t up to n*(i+1)/t. For 10 processes and 4 threads the extras
                // take 2–5, 5–7 and 7–10, and this thread takes 0–2.
                List<ProcessHandle> vRange = vProcesses.subList(iProcesses * i / iThreads,
                        iProcesses * (i + 1) / iThreads);
                ProcessSearch eWorker = new ProcessSearch(vRange);
                FutureTask<Boolean> eTask = new FutureTask<>(eWorker);
                Thread eThread = new Thread(eTask, "BoardGames screen-reader search");
                eThread.setDaemon(true);
                eThread.start();
                vExtras.add(eTask);
            }
            // The current thread searches its slice while the extras run.
            boolean bDetected = new ProcessSearch(vProcesses.subList(0, iProcesses / iThreads)).search();
            for(FutureTask<Boolean> eTask : vExtras)
            {
                // A failure in any slice lands in the catch below and makes the whole scan false,
                // even if another slice found a reader.
                boolean bPart = eTask.get();
                bDetected = bDetected || bPart;
            }
            return bDetected;
        }
        catch(Throwable eBrokenDetection)
        {
            return false;
        }
    }

    /**
     * Whether a process name contains the name of a known screen reader.
     */
    static boolean isScreenReaderName(String szName)
    {
        // Case-insensitive substring match, so any process name merely containing one of these
        // counts.
        String szLower = szName.toLowerCase();
        return szLower.contains("nvda") || szLower.contains("jaws") || szLower.contains("jfw")
                || szLower.contains("narrator") || szLower.contains("orca");
    }
}

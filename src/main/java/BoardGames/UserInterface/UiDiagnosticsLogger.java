package BoardGames.UserInterface;

import ApplicationFramework.UserInterface.Toolkit.Core.Diagnostics.DiagnosticEvent;
import ApplicationFramework.UserInterface.Toolkit.Core.Diagnostics.DiagnosticSeverity;
import ApplicationFramework.UserInterface.Toolkit.Core.Diagnostics.DiagnosticsHub;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Writes selected UI diagnostics to the log: errors, failed posted tasks, dialog owner
 * warnings, and window updates that failed. Each distinct update failure is logged once,
 * and only up to a fixed number of distinct failures.
 */
final class UiDiagnosticsLogger implements DiagnosticsHub
{
    /**
     * The most distinct update failures that are logged.
     */
    static final int MAX_LOGGED_FAILURES = 20;

    /**
     * The longest stack trace text that is logged before it is cut.
     */
    static final int MAX_TRACE_CHARS = 16000;

    /**
     * Written once when {@link #MAX_LOGGED_FAILURES} is reached.
     */
    static final String LIMIT_NOTICE =
            "UI windows that stop updating after this are not logged";

    /**
     * Appended to a stack trace text that was cut.
     */
    private static final String TRUNCATED_MARKER = "\n... stack trace truncated";

    /**
     * How many top stack frames, together with the window and the exception type,
     * identify a distinct failure.
     */
    private static final int MAX_TRACE_FRAMES = 5;

    /**
     * Receives each log entry.
     */
    private final Consumer<String> eLogSink;

    /**
     * The keys of the failures already logged.
     */
    private final Set<String> vLoggedFailures = new HashSet<>();

    /**
     * Whether the limit notice was written; no further failures are logged after it.
     */
    private boolean bLimitNoticeWritten;

    UiDiagnosticsLogger(Consumer<String> eLog)
    {
        this.eLogSink = Objects.requireNonNull(eLog, "log");
    }

    @Override
    public void report(DiagnosticEvent eReport)
    {
        DiagnosticSeverity eSource = eReport.getSeverity();
        String szSite = eReport.getSite();
        String szText = eReport.getMessage();
        // Errors are always logged; a failed posted task and a dialog owner warning are logged too.
        boolean bPointerFailure = eSource == DiagnosticSeverity.WARNING
                && "dialog-owner".equals(szSite);
        // The prefix match is exact and case-sensitive. A NOTICE with any other text is dropped.
        boolean bTaskFailure = eSource == DiagnosticSeverity.NOTICE
                && szText.startsWith("posted task failed: ");
        // Warnings and notices that match neither rule are not logged.
        if(eSource != DiagnosticSeverity.ERROR && !bTaskFailure && !bPointerFailure)
            return;
        String szEntry = "UI thread " + eSource.getLabel()
                + ": " + szSite + ": " + szText;
        // Dialog owner entries drop the generic prefix, the severity label and the site.
        if(bPointerFailure)
            szEntry = "Dialog owner: " + szText;
        this.eLogSink.accept(szEntry);
    }

    @Override
    public void windowUpdateFailed(String szElement, String szUpdate, Throwable eFailure)
    {
        // shouldLog is synchronized, but the entry is built and written outside that lock.
        if(!shouldLog(szElement, eFailure))
            return;
        String szEntry = "UI window " + szElement + " stopped updating: its update \""
                + szUpdate + "\" failed, so it keeps its last frame and retries every later"
                + " update until one is shown (logged once) " + stackTraceText(eFailure);
        this.eLogSink.accept(szEntry);
    }

    /**
     * Returns true only for a failure not logged before, while the limit is not reached.
     * When the limit is reached, the limit notice is written once and nothing more is logged.
     */
    private synchronized boolean shouldLog(String szElement, Throwable eFailure)
    {
        if(this.bLimitNoticeWritten)
            return false;
        // The key is the window name, the exception class and at most five top frames, each on its
        // own line. Failures that differ only in deeper frames share one key.
        StringBuilder eCause = new StringBuilder(szElement);
        eCause.append('\n').append(eFailure.getClass().getName());
        StackTraceElement[] vFrames = eFailure.getStackTrace();
        int iFrames = Math.min(vFrames.length, MAX_TRACE_FRAMES);
        for(int i = 0; i < iFrames; i++)
            eCause.append('\n').append(vFrames[i]);
        String szKey = eCause.toString();
        // Repeats are dropped before the limit check, so a known failure never triggers the
        // notice.
        if(this.vLoggedFailures.contains(szKey))
            return false;
        // The notice fires on the 21st distinct failure, which is itself not logged. At most 20
        // failure entries are written.
        if(this.vLoggedFailures.size() >= MAX_LOGGED_FAILURES)
        {
            this.bLimitNoticeWritten = true;
            this.eLogSink.accept(LIMIT_NOTICE);
            return false;
        }
        // add returns true here because contains returned false under the same lock.
        return this.vLoggedFailures.add(szKey);
    }

    /**
     * Renders the stack trace, cut to {@link #MAX_TRACE_CHARS} without splitting a
     * surrogate pair.
     */
    private static String stackTraceText(Throwable eFailure)
    {
        StringWriter eText = new StringWriter();
        PrintWriter ePrinter = new PrintWriter(eText);
        // printStackTrace also writes causes and suppressed exceptions, so the text can exceed the
        // limit.
        eFailure.printStackTrace(ePrinter);
        ePrinter.flush();
        String szText = eText.toString();
        if(szText.length() <= MAX_TRACE_CHARS)
            return szText;
        int iCut = MAX_TRACE_CHARS;
        // A cut that would leave a lone high surrogate moves back one char, so 15999 chars are
        // kept instead of 16000.
        if(Character.isHighSurrogate(szText.charAt(iCut - 1)))
            iCut = iCut - 1;
        return szText.substring(0, iCut) + TRUNCATED_MARKER;
    }

}

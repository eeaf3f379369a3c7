package BoardGames.UserInterface;

import ApplicationFramework.StartupRefusedException;
import ApplicationFramework.UserInterface.Toolkit.Controls.HighContrastThemeFactory;
import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;
import ApplicationFramework.UserInterface.Toolkit.Desktop.LaunchResult;
import ApplicationFramework.UserInterface.Toolkit.Presentations.FailurePresentation.FailureContent;
import ApplicationFramework.UserInterface.Toolkit.Presentations.FailurePresentation.FailureContentBuilder;
import ApplicationFramework.UserInterface.errors.StartupError;

import BoardGames.UserInterface.Themes.ThemeManager;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.List;
import java.util.Objects;
import java.util.ServiceConfigurationError;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Opens the one-button window that explains why the program could not start, and optionally waits
 * until it is dismissed. Failures to open or observe the window are reported through the
 * {@link DialogHost} operations, never thrown.
 */
public final class FailureWindow {
    /** The default dismissal button. */
    static final String CLOSE_LABEL = "Close";
    static final long ZERO_TIMEOUT = 0L;
    /** An unbounded wait, in nanoseconds. */
    static final long UNBOUNDED_NANOS = java.lang.Long.MAX_VALUE;
    static final String NOT_OPENED_INTERRUPTED_MESSAGE = "Failure window was not opened: the calling thread was interrupted";
    static final String COULD_NOT_OPEN_MESSAGE = "Failure window could not be opened";
    static final String NOTICE_COMPOSE_FAILED_MESSAGE = "Startup notice could not be composed from the localized captions";
    static final String LAUNCH_NOT_OBSERVED_MESSAGE = "Failure window launch could not be observed";
    static final String LAUNCH_FAILED_MESSAGE = "Failure window launch failed";
    static final String DISMISSAL_NOT_OBSERVED_MESSAGE = "Failure window dismissal could not be observed";
    static final String NO_ENDING_MESSAGE = "Failure window was shown but no ending was chosen within its bound";
    static final String LAUNCH_TIMEOUT_MESSAGE_PREFIX = "Failure window did not launch within its bound; it would have said: ";
    static final String UI_THREAD_WAIT_MESSAGE = "Failure window was not awaited on the UI thread, which it needs; it opens without the wait";
    /** How long the window's launch is awaited. */
    static final long WINDOW_TIMEOUT_SECONDS = 60;

    /**
     * Passed as both the default and the escape option of every notice built here.
     */
    private static final int DEFAULT_BUTTON_COUNT = 1;
    private static final String EMPTY_TEXT = "";

    /** The production operations. */
    private static final DialogHost DEFAULT_OPERATIONS = new DefaultFailureWindowOperations();

    private FailureWindow() {
    }

    /** Shows the request and waits, without a bound, until it is dismissed. */
    public static void show(final StartupError startup) {
        // Only the wait for dismissal is unbounded; the launch is still bounded by the operations'
        // currentNanos.
        launchAndAwait(startup, DEFAULT_OPERATIONS, UNBOUNDED_NANOS, TimeUnit.NANOSECONDS);
    }

    /** The notice with its title and text, for a shell to show (see {@link #showNotice}). */
    public static ApplicationFramework.UserInterface.windows.NoticeWindow create(final String title, final String text) {
        return new ApplicationFramework.UserInterface.windows.NoticeWindow(title, text);
    }

    /** Shows a one-button notice without waiting for its dismissal. */
    public static void showNotice(final String title, final String localizedMessage) {
        // Returns once the window is opened; its launch outcome is reported later.
        showOrReport(title, localizedMessage, DEFAULT_OPERATIONS);
    }

    /** Builds a notice and waits, without a bound, until it is dismissed; failures go to {@code operations}. */
    static void showWithOperations(final String title, final String localizedMessage, final DialogHost operations) {
        final DialogHost ops = Objects.requireNonNull(operations, "operations");
        final StartupError request;
        try {
            request = buildRequest(title, localizedMessage);
        } catch (final RuntimeException e) {
            ops.reportFailure(COULD_NOT_OPEN_MESSAGE, e);
            return;
        }
        launchAndAwait(request, ops, UNBOUNDED_NANOS, TimeUnit.NANOSECONDS);
    }

    /** Builds a notice and opens it without waiting; failures go to {@code operations}. */
    static void showOrReport(final String title, final String localizedMessage, final DialogHost operations) {
        final DialogHost ops = Objects.requireNonNull(operations, "operations");
        final StartupError request;
        try {
            request = buildRequest(title, localizedMessage);
        } catch (final RuntimeException | LinkageError e) {
            ops.reportFailure(COULD_NOT_OPEN_MESSAGE, e);
            return;
        }
        launchAndWait(request, ops);
    }

    /** Opens the window without waiting; the launch outcome and any failure are reported through {@code ops}. */
    private static void launchAndWait(final StartupError request, final DialogHost ops) {
        try {
            // LaunchOutcomeReporter reports the outcome when started completes; this thread does
            // not block.
            ops.openFailureWindow(toPresentation(request), defaultToolkit()).started().whenComplete(new LaunchOutcomeReporter(ops));
        } catch (final RuntimeException | LinkageError e) {
            ops.reportFailure(COULD_NOT_OPEN_MESSAGE, e);
        }
    }

    /** As {@link #show}, with the given bound on the wait for the dismissal. */
    static long showAndAwait(final StartupError request, final long timeoutNanos, final TimeUnit unit) {
        return launchAndAwait(request, DEFAULT_OPERATIONS, timeoutNanos, unit);
    }

    /**
     * Opens the window and waits for its launch and then for its dismissal.
     *
     * @return the chosen ending, or 0 when the window was not opened or no ending was observed
     */
    static long launchAndAwait(final StartupError request, final DialogHost operations, final long timeoutNanos, final TimeUnit unit) {
        final DialogHost ops = Objects.requireNonNull(operations, "operations");
        final TimeUnit checkedUnit = Objects.requireNonNull(unit, "unit");
        final StartupError req = Objects.requireNonNull(request, "request");
        // An interrupted caller gets no window, and the interrupt status is kept for the caller.
        if (Thread.currentThread().isInterrupted()) {
            reportInterrupted(ops, NOT_OPENED_INTERRUPTED_MESSAGE, null);
            return 0;
        }
        final boolean awaited;
        try {
            // If this check itself fails, for example on a service lookup, the failure is reported
            // and no window opens.
            awaited = ops.isActive();
        } catch (final RuntimeException | LinkageError | ServiceConfigurationError e) {
            ops.reportFailure(COULD_NOT_OPEN_MESSAGE, e);
            return 0;
        }
        if (awaited) {
            // On the UI thread the window cannot be awaited, so it is opened without the wait
            ops.reportFailure(UI_THREAD_WAIT_MESSAGE, new IllegalStateException(UI_THREAD_WAIT_MESSAGE));
            launchAndWait(req, ops);
            return 0;
        }
        final FailureWindowHandle handle;
        try {
            handle = ops.openFailureWindow(toPresentation(req), defaultToolkit());
        } catch (final RuntimeException | LinkageError e) {
            ops.reportFailure(COULD_NOT_OPEN_MESSAGE, e);
            return 0;
        }
        // A null handle means nothing was opened; it is reported without a cause.
        if (handle == null) {
            ops.reportFailure(COULD_NOT_OPEN_MESSAGE, null);
            return 0;
        }
        // Dismissal is awaited only after a successful launch, so a failed launch never leaves
        // this thread blocked on ended.
        if (!awaitLaunch(handle, req, ops))
            return 0;
        return awaitDismissal(handle, ops, timeoutNanos, checkedUnit);
    }

    /** Builds a one-button notice request with the "Close" button. */
    public static StartupError buildRequest(final String title, final String localizedMessage) {
        return buildNotice(title, localizedMessage, CLOSE_LABEL);
    }

    /** Builds a one-button notice request with a caller-chosen button label. */
    public static StartupError buildNotice(final String title, final String localizedMessage, final String buttonLabel) {
        final List<String> buttons = List.of(buttonLabel);
        return new StartupError(title, localizedMessage, EMPTY_TEXT, buttons, DEFAULT_BUTTON_COUNT, DEFAULT_BUTTON_COUNT, EMPTY_TEXT);
    }

    /**
     * Composes the startup failure notice for {@code failure}, captioned in the loaded language or
     * else in the default bundle. If composing fails, the failure is reported and the default
     * bundle is tried; if that fails too, an untranslated notice is returned.
     */
    public static StartupError composeStartupNotice(final Throwable failure, final String gameName, final BoardGameLocalization localization) {
        // Fallback name for a null or blank game name; the untranslated last-resort notice uses it
        // too.
        String name = gameName == null || gameName.isBlank() ? "Board game" : gameName;
        try {
            final boolean loaded = localization != null && localization.languageLoaded();
            // Without a loaded language, the default bundle supplies the captions.
            final BoardGameLocalization l = loaded ? localization : new BoardGameLocalization();
            // The localized name is used only when the language is loaded and the name is not blank
            final String localizedName = l.GAME_NAME.text();
            if (loaded && !localizedName.isBlank())
                name = localizedName;
            return composeFailureNotice(failure, name, l);
        } catch (RuntimeException | LinkageError fallback) {
            DEFAULT_OPERATIONS.reportFailure(NOTICE_COMPOSE_FAILED_MESSAGE, fallback);
            try {
                return composeFailureNotice(failure, name, new BoardGameLocalization());
            } catch (RuntimeException | LinkageError defaultBundle) {
                DEFAULT_OPERATIONS.reportFailure(NOTICE_COMPOSE_FAILED_MESSAGE, defaultBundle);
            }
            return buildNotice("Unable to Start " + name,
                    name + " could not start safely.",
                    "OK");
        }
    }

    private static StartupError composeFailureNotice(final Throwable failure, final String gameName, final BoardGameLocalization l) {
        final String template = l.STARTUP_FAILED_TITLE.text();
        final String message = l.STARTUP_FAILED.text();
        final String nextStep = l.STARTUP_FAILED_NEXT_STEP.text();
        final String okLabel = l.DIALOG_OK.text();
        // Only the {0} placeholder is replaced; any other braces stay as written.
        final String title = template.replace("{0}", gameName);
        String failureMessage = message.replace("{0}", gameName) + "\n\n" + nextStep;
        // A failure that carries its own user message replaces the generic text and the next step
        // entirely.
        if (failure instanceof StartupFailure startup)
            failureMessage = startup.getUserMessage();
        else if (failure instanceof StartupRefusedException refused)
            failureMessage = refused.getUserMessage();
        return buildNotice(title, failureMessage, okLabel);
    }

    /** Maps a request to the presentation content the window is opened with. */
    static FailureContent toPresentation(final StartupError request) {
        final StartupError req = Objects.requireNonNull(request, "request");
        final FailureContentBuilder builder = FailureContent.builder(req.title(), req.message());
        for (final String s : req.buttons())
            builder.addButton(s);
        builder.defaultOption(req.defaultOption());
        builder.escapeOption(req.escapeOption());
        builder.detail(req.detail());
        builder.note(req.note());
        return builder.build();
    }

    /** The application's current theme, or the high-contrast theme when it cannot be created. */
    public static Theme defaultToolkit() {
        try {
            return ThemeManager.createCurrentTheme();
        } catch (RuntimeException | LinkageError broken) {
            // A broken theme must not keep the failure window from opening, so the high-contrast
            // theme is used instead.
            return HighContrastThemeFactory.create();
        }
    }

    /** Whether the launch completed successfully within the launch bound; failures are reported. */
    private static boolean awaitLaunch(final FailureWindowHandle handle, final StartupError request, final DialogHost ops) {
        final LaunchResult launched;
        try {
            // The launch bound comes from currentNanos; in production that is
            // WINDOW_TIMEOUT_SECONDS.
            launched = (LaunchResult) handle.started().toCompletableFuture()
                    .get(ops.currentNanos(), TimeUnit.NANOSECONDS);
        } catch (final InterruptedException e) {
            reportInterrupted(ops, LAUNCH_NOT_OBSERVED_MESSAGE, e);
            return false;
        } catch (final TimeoutException e) {
            // The report carries the notice's title and message, so the text reaches the log even
            // though no window showed.
            ops.reportFailure(LAUNCH_TIMEOUT_MESSAGE_PREFIX + request.title() + ": " + request.message(), e);
            return false;
        } catch (final ExecutionException e) {
            ops.reportFailure(LAUNCH_NOT_OBSERVED_MESSAGE, unwrapCause(e));
            return false;
        } catch (final RuntimeException | LinkageError launchFailure) {
            ops.reportFailure(LAUNCH_NOT_OBSERVED_MESSAGE, launchFailure);
            return false;
        }
        return checkLaunched(launched, ops);
    }

    /** Waits for the chosen ending; returns 0 and reports when none is observed. */
    private static long awaitDismissal(final FailureWindowHandle handle, final DialogHost ops,
            final long timeoutNanos, final TimeUnit unit) {
        try {
            // A null ending is checked before unboxing, which would otherwise throw.
            final Long ending = (Long) handle.ended().toCompletableFuture().get(timeoutNanos, unit);
            if (ending == null) {
                ops.reportFailure(DISMISSAL_NOT_OBSERVED_MESSAGE, null);
                return 0;
            }
            return ending;
        } catch (final InterruptedException e) {
            reportInterrupted(ops, DISMISSAL_NOT_OBSERVED_MESSAGE, e);
            return 0;
        } catch (final TimeoutException e) {
            ops.reportFailure(NO_ENDING_MESSAGE, e);
            return 0;
        } catch (final ExecutionException e) {
            ops.reportFailure(DISMISSAL_NOT_OBSERVED_MESSAGE, unwrapCause(e));
            return 0;
        } catch (final RuntimeException | LinkageError dismissalFailure) {
            ops.reportFailure(DISMISSAL_NOT_OBSERVED_MESSAGE, dismissalFailure);
            return 0;
        }
    }

    /** Whether the launch succeeded; a missing or failed launch is reported. */
    static boolean checkLaunched(final LaunchResult launched, final DialogHost ops) {
        if (launched == null) {
            ops.reportFailure(LAUNCH_NOT_OBSERVED_MESSAGE, null);
            return false;
        }
        if (launched.succeeded())
            return true;
        // A failed launch without a recorded cause is reported with null.
        ops.reportFailure(LAUNCH_FAILED_MESSAGE, launched.failure().orElse(null));
        return false;
    }

    /**
     * The cause of {@code e}, or {@code e} itself when it has none. An {@link Error} cause other
     * than a {@link LinkageError} is rethrown.
     */
    private static Throwable unwrapCause(final ExecutionException e) {
        final Throwable cause = e.getCause();
        // Other Errors, such as OutOfMemoryError, propagate instead of being turned into a report.
        if (cause instanceof Error error && !(error instanceof LinkageError))
            throw error;
        return cause == null ? e : cause;
    }

    /** Restores the thread's interrupt status around reporting the failure. */
    private static void reportInterrupted(final DialogHost ops, final String category, final InterruptedException cause) {
        // The flag is set before reporting so reportFailure sees it, and again in finally in case
        // reporting cleared it.
        Thread.currentThread().interrupt();
        try {
            ops.reportFailure(category, cause);
        } finally {
            Thread.currentThread().interrupt();
        }
    }
}

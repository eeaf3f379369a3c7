package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DialogMessages;

import java.util.Objects;

/**
 * Static helpers that show warning messages in the application's dialogs, optionally reporting a cause through
 * {@link DialogMessages#reportError} first.
 *
 * <p>Non-instantiable: every entry point is {@code static}.</p>
 */
public final class WarningDialogs {

    private WarningDialogs() {
    }

    /**
     * Shows a warning without a cause to report.
     */
    public static void showWarning(final BoardGameApplication application,
                                   final String titleKey, final String messageKey, final String optionalText) {
        // No error is passed, so the report carries no cause.
        showWarningWithError(application, titleKey, null, messageKey, optionalText);
    }

    /**
     * Reports {@code error} under {@code titleKey}, then shows the message built from {@code messageKey} and {@code optionalText}.
     */
    public static void showWarningWithError(final BoardGameApplication application,
                                            final String titleKey, final Throwable error,
                                            final String messageKey, final String optionalText) {
        final BoardGameApplication app = Objects.requireNonNull(application, "application");
        // The report comes first, then the notice is shown.
        DialogMessages.reportError(app, titleKey, error);
        showNotice(app, messageKey, optionalText);
    }

    /**
     * Reports {@code titleKey} without a cause, then shows the message built from {@code messageKey} and {@code optionalText}
     * and runs {@code afterwards} once the dialog is closed.
     */
    public static void showWarningThen(final BoardGameApplication application, final String titleKey,
                                       final String messageKey, final String optionalText, final Runnable afterwards) {
        final BoardGameApplication app = Objects.requireNonNull(application, "application");
        DialogMessages.reportError(app, titleKey, (Throwable) null);
        showWarningAndRun(app, messageKey, optionalText, afterwards);
    }

    /**
     * Shows the message built from the two keys, without reporting anything.
     */
    public static void showNotice(final BoardGameApplication application, final String titleKey,
                                  final String messageKey) {
        final BoardGameApplication app = Objects.requireNonNull(application, "application");
        final String text = buildMessage(app, titleKey, messageKey);
        app.getDialogFacade().showMessage(text);
    }

    /**
     * Both the application and afterwards are required. A failure while building or showing the
     * message is caught here and not thrown to the caller.
     */
    static void showWarningAndRun(final BoardGameApplication application, final String titleKey,
                                  final String messageKey, final Runnable afterwards) {
        final BoardGameApplication app = Objects.requireNonNull(application, "application");
        // Checked before any dialog is shown, so a null callback fails at once.
        final Runnable run = Objects.requireNonNull(afterwards, "afterwards");
        final OnceDialogCallback onceAdvance = new OnceDialogCallback(app, titleKey, run);
        try {
            final String message = buildMessage(app, titleKey, messageKey);
            app.getDialogFacade().showMessage(message, onceAdvance);
        } catch (RuntimeException | LinkageError e) {
            // The warning could not be shown: the failure is reported and the callback is closed as dismissed.
            DialogMessages.reportError(app, "A warning about an action that did not go ahead could not be shown", e);
            onceAdvance.onAnswer(-1);
        }
    }

    /**
     * Reported when a warning could not be shown.
     */
    static final String DISPLAY_FAILED_MESSAGE = "A warning about an action that did not go ahead could not be shown";

    /**
     * The message text of a warning, composed from the two keys.
     */
    public static String buildMessage(final BoardGameApplication app, final String titleKey,
                                      final String messageKey) {
        // Both keys go unchanged to DialogMessages.captionedSentence.
        return DialogMessages.captionedSentence(app, titleKey, messageKey);
    }

}

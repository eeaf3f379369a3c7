package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;


import ApplicationFramework.Localization;

import ApplicationFramework.UserInterface.Toolkit.Desktop.BootstrapSettings;
import ApplicationFramework.UserInterface.Toolkit.Desktop.MessageBox;
import ApplicationFramework.UserInterface.Toolkit.Desktop.MessageIcon;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.Supplier;

/// Message boxes shown without waiting for their answer.
///
/// Only one box is shown at a time; later boxes wait in line and are shown
/// once the one in front has been answered. Actions passed to
/// [#whenNoBoxOpen(Runnable)] wait until no box is open.
///
/// A box that cannot be shown is answered with [#NO_ANSWER].
public final class MessageBoxes {


    /**
     * -1 never clashes with a button index, since button indexes start at 0.
     */
    public static final int NO_ANSWER = -1;

    static final String PROMPT_SEMANTIC = "prompt";


    static final String QUEUED_NOTICE =
            "Message box queued behind the one already open";

    static final String NOT_SHOWN_NOTICE =
            "Message box could not be shown";

    static final String OVERLAP_NOTICE =
            NOT_SHOWN_NOTICE + ": another is open over the same owner";

    static final String RELEASE_FAILED_NOTICE =
            "A window waiting until no message box is open could not be released";


    private final BoardGameApplication application;

    /// Supplies the owner each box is shown over.
    private final Supplier<BootstrapSettings> owners;

    /// The executor answers and released actions run on, or `null` for the
    /// application's executor.
    private final Executor executor;



    /**
     * Guards pendingBoxes, deferredActions and showing.
     */
    private final Object lock = new Object();

    /// Boxes waiting behind the one being shown, oldest first.
    private final ArrayDeque<MessageBoxRequest> pendingBoxes = new ArrayDeque<>();

    /// Actions waiting until no box is open, oldest first.
    private final ArrayDeque<Runnable> deferredActions = new ArrayDeque<>();

    /// Whether a box is being shown.
    private boolean showing;



    public MessageBoxes(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
        // The executor is resolved to the application's on each use.
        this.owners = new OwnerSupplier(application);
        this.executor = null;
    }


    /// @param executor the executor to use, or `null` for the application's
    MessageBoxes(final BoardGameApplication application,
                 final Supplier<BootstrapSettings> owners,
                 final Executor executor) {
        this.application = Objects.requireNonNull(application, "application");
        this.owners = Objects.requireNonNull(owners, "owners");
        this.executor = executor;
    }


    /// @return `true` if the box was shown or queued
    public boolean showInformation(final String message, final MessageAnswer answer) {
        return showInformation(message, getLocalization().DIALOG_MESSAGE.getText(), answer);
    }


    /// @return `true` if the box was shown or queued
    public boolean showInformation(final String message,
                                   final String title,
                                   final MessageAnswer answer) {
        final var buttons = okOnly();
        return submit(title, message, MessageIcon.INFORMATION, buttons, answer);
    }


    /// @return `true` if the box was shown or queued
    public boolean showWarning(final String message, final MessageAnswer answer) {
        return showWarning(message, getLocalization().DIALOG_WARNING.getText(), answer);
    }


    /// @return `true` if the box was shown or queued
    public boolean showWarning(final String message,
                               final String title,
                               final MessageAnswer answer) {
        final var buttons = okOnly();
        return submit(title, message, MessageIcon.WARNING, buttons, answer);
    }


    /// @return `true` if the box was shown or queued
    public boolean showError(final String message, final MessageAnswer answer) {
        return showError(message, getLocalization().DIALOG_ERROR.getText(), answer);
    }


    /// @return `true` if the box was shown or queued
    public boolean showError(final String message,
                             final String title,
                             final MessageAnswer answer) {
        final var buttons = okOnly();
        return submit(title, message, MessageIcon.ERROR, buttons, answer);
    }


    /// @return `true` if the box was shown or queued
    public boolean askYesNoCancel(final String message, final MessageAnswer answer) {
        return askYesNoCancel(message, getLocalization().DIALOG_WARNING.getText(), answer);
    }


    /// @return `true` if the box was shown or queued
    public boolean askYesNoCancel(final String message,
                                  final String title,
                                  final MessageAnswer answer) {
        final var l10n = getLocalization();
        return showWithButtons(message, title,
                List.of(l10n.DIALOG_YES.getText(),
                        l10n.DIALOG_NO.getText(),
                        l10n.DIALOG_CANCEL.getText()), answer);
    }


    /// Shows a warning with the given button labels; the answer is the index of
    /// the pressed button.
    ///
    /// @return `true` if the box was shown or queued
    public boolean showWithButtons(final String message,
                                   final String title,
                                   final List<String> buttons,
                                   final MessageAnswer answer) {
        return submit(title, message, MessageIcon.WARNING, buttons, answer);
    }


    /// Shows a box without icon with the given button labels; the answer is the
    /// index of the pressed button.
    ///
    /// @return `true` if the box was shown or queued
    public boolean showNeutralWithButtons(final String message,
                                          final String title,
                                          final List<String> buttons,
                                          final MessageAnswer answer) {
        return submit(title, message, null, buttons, answer);
    }


    /// @return `true` if the box was shown or queued
    public boolean askOkCancel(final String message,
                               final String title,
                               final MessageAnswer answer) {
        final var l10n = getLocalization();
        final var buttons = List.of(l10n.DIALOG_OK.getText(), l10n.DIALOG_CANCEL.getText());
        return submit(title, message, MessageIcon.WARNING, buttons, answer);
    }


    /// Asks `question` with one button per answer; the answer is the index of
    /// the pressed button. `defaultAnswer` must be one of the answers, or
    /// `null` for none; the box itself has no default button to mark.
    ///
    /// @return `true` if the box was shown or queued
    public boolean choose(final String question,
                          final String defaultAnswer,
                          final List<String> answers,
                          final MessageAnswer answer) {
        requireAmong(defaultAnswer, answers);
        return showNeutralWithButtons(question, getLocalization().DIALOG_MESSAGE.getText(), answers, answer);
    }


    /// Lets the player pick one of `answers`; the answer is the index of the
    /// picked one. `selected`, the current choice, must be one of the answers
    /// or `null`.
    ///
    /// @return `true` if the box was shown or queued
    public boolean select(final String question,
                          final String selected,
                          final List<String> answers,
                          final MessageAnswer answer) {
        requireAmong(selected, answers);
        return showNeutralWithButtons(question, getLocalization().DIALOG_MESSAGE.getText(), answers, answer);
    }


    /// Shows a report with its details below it, and an OK button.
    ///
    /// @return `true` if the box was shown or queued
    public boolean showReport(final String report,
                              final String details,
                              final MessageAnswer answer) {
        final var text = details == null || details.isBlank()
                ? Objects.requireNonNull(report, "report")
                : Objects.requireNonNull(report, "report") + "\n\n" + details;
        return submit(getLocalization().DIALOG_MESSAGE.getText(), text, MessageIcon.INFORMATION, okOnly(), answer);
    }


    private static void requireAmong(final String answer, final List<String> answers) {
        if (answers.isEmpty())
            throw new IllegalArgumentException("a question needs at least one answer");
        if (answer != null && !answers.contains(answer))
            throw new IllegalArgumentException("the default answer is not one of the answers: " + answer);
    }


    private boolean submit(final String title,
                           final String message,
                           final MessageIcon icon,
                           final List<String> buttons,
                           final MessageAnswer answer) {
        final var messageAnswer = Objects.requireNonNull(answer, "answer");
        // This is the caption for the icon, and it is empty when there is no icon.
        final var buttonLabel = titleFor(icon);
        final var request = new MessageBoxRequest(title, message,
                                              icon, buttonLabel, buttons, messageAnswer);

        // showing is tested and set under the lock, so only one caller dispatches and the others
        // queue.
        synchronized (lock) {
            if (showing) {
                pendingBoxes.addLast(request);
                DialogMessages.reportError(application, QUEUED_NOTICE, null);
                return true;
            }
            showing = true;
        }

        // Dispatched outside the lock, because opening and answering can reach showNext, which
        // takes the lock.
        return dispatch(request);
    }


    private MessageBox<Integer> buildPrompt(final MessageBoxRequest request) {
        final var icon = request.icon();
        final var buttonLabel = request.iconTitle();
        final var messageTextBuilder = MessageBox.builder(PROMPT_SEMANTIC,
                                             request.title(), request.message());

        if (icon != null)
            messageTextBuilder.icon(icon, buttonLabel);

        final var buttons = request.buttons();
        final var buttonCount = buttons.size();
        // Each button's value is its index. Example: yes, no, cancel give 0, 1, 2.
        for (int index = 0; index < buttonCount; index++)
            messageTextBuilder.button(buttons.get(index), Integer.valueOf(index));
        // The value delivered when the box is dismissed without a button.
        messageTextBuilder.dismissValue(NO_ANSWER);

        return messageTextBuilder.build();
    }


    private String titleFor(final MessageIcon icon) {
        if (icon == null)
            return "";

        final var l10n = getLocalization();
        if (icon == MessageIcon.ERROR)
            return l10n.ERROR.getText();
        if (icon == MessageIcon.WARNING)
            return l10n.DIALOG_WARNING.getText();
        return l10n.INFORMATION.getText();
    }


    private Executor resolveExecutor() {
        if (executor != null)
            return executor;
        return application.getDesktopExecutor();
    }


    private List<String> okOnly() {
        return List.of(getLocalization().DIALOG_OK.getText());
    }


    private Localization getLocalization() {
        final var localization = application.localization;
        // Falls back to a plain Localization when the application has none.
        return localization != null ? localization : new Localization();
    }


    /// Shows one box. A box that is not shown is answered on the executor.
    ///
    /// @return `true` if the box is shown
    private boolean dispatch(final MessageBoxRequest request) {
        final var messageAnswer = request.answer();
        var shown = false;
        try {
            // The owner is fetched for every box, so each box uses the owner current at that
            // moment.
            shown = buildPrompt(request).openWindow(owners.get(),
                    new AnswerCallback(this, messageAnswer));

            if (!shown)
                DialogMessages.reportError(application,
                        OVERLAP_NOTICE, null);
        } catch (RuntimeException | LinkageError taskSuspension) {
            DialogMessages.reportError(application, NOT_SHOWN_NOTICE, taskSuspension);
        } finally {
            // A box that was not shown is still answered, on the executor.
            if (!shown)
                try {
                    resolveExecutor().execute(new AnswerTask(this, messageAnswer));
                } catch (RejectedExecutionException rejected) {
                    // The queue is advanced here, so later boxes and waiting actions do not stay
                    // behind a box that will never be answered.
                    showNext();
                    DialogMessages.reportError(application, NOT_SHOWN_NOTICE, rejected);
                }
        }
        return shown;
    }


    /// Runs `action` now if no box is open, otherwise once the last box has
    /// been answered.
    public void whenNoBoxOpen(final Runnable action) {
        final var start = Objects.requireNonNull(action, "action");

        synchronized (lock) {
            // Checked under the lock, so the action cannot slip between showNext's drain and a new
            // box.
            if (showing) {
                deferredActions.addLast(start);
                return;
            }
        }

        // Runs at once on the caller's thread.
        start.run();
    }


    /// Shows the next waiting box, or, if there is none, releases the waiting
    /// actions.
    final void showNext() {
        final MessageBoxRequest next;
        final List<Runnable> permanentWindows;

        synchronized (lock) {
            next = pendingBoxes.pollFirst();
            // showing stays true while a next box exists, so a submit arriving now queues behind
            // it.
            showing = next != null;
            if (showing)
                permanentWindows = List.of();
            else {
                // Copied and cleared under the lock and run outside it. No action runs twice, and
                // an action that submits a box cannot deadlock.
                permanentWindows = List.copyOf(deferredActions);
                deferredActions.clear();
            }
        }

        if (next != null) {
            dispatch(next);
            return;
        }

        for (final var focusAction : permanentWindows)
            runWhenIdle(focusAction);
    }


    private void runWhenIdle(final Runnable action) {
        try {
            resolveExecutor().execute(new ReleaseTask(this, action));
        } catch (RuntimeException takeOffFailure) {
            DialogMessages.reportError(application, RELEASE_FAILED_NOTICE, takeOffFailure);
        }
    }

}

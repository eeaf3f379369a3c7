package BoardGames.UserInterface;

import ApplicationFramework.Localization;
import ApplicationFramework.StartupRefusedException;
import ApplicationFramework.UserInterface.Startup.LanguageChoice;
import ApplicationFramework.UserInterface.Startup.ProfileChoice;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import BoardGames.UserInterface.Dialogs.AnnouncementDialog;
import BoardGames.UserInterface.Dialogs.BoardGameDialog;
import BoardGames.UserInterface.Dialogs.DialogMessages;
import BoardGames.UserInterface.Dialogs.PollDialog;
import BoardGames.UserInterface.Dialogs.SignInDialog;
import BoardGames.UserInterface.Dialogs.UserActivator;
import BoardGames.UserInterface.Dialogs.WaitDialog;

import BoardGamesCore.Settings.BoardGameConfiguration;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.Threading.EventThread;

import Protocol.Messages.AnnouncementData;
import Protocol.Messages.PollData;
import Protocol.Messages.Inbound.UserData;
import Protocol.Messages.Outbound.PollVote;

import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

/// The game's doorway for talking to the user: notices, questions, the
/// startup dialogs, and the polls and announcements that arrive with the
/// user's data.
///
/// Blocking waits are refused on the thread that would have to deliver
/// their answer.
public final class DialogPresenter implements ApplicationFramework.DialogService
{
    /// Outer wait for a dialog answer, in minutes.
    static final long awaitTimeoutMinutes = 30;

    /// Message of the guard that refuses a blocking Toolkit answer on the
    /// application event thread.
    static final String EVENT_THREAD_BLOCKED_MESSAGE =
            "a blocking Toolkit answer cannot be awaited on the application"
                    + " event thread";

    /// Message of the guard that refuses a startup question on the UI
    /// thread that delivers its answer.
    static final String UI_THREAD_BLOCKED_MESSAGE =
            "a startup question cannot be awaited on the UI thread, which"
                    + " delivers its answer";

    /// Reported when the sign-in dialog cannot be handed to the
    /// application event thread.
    static final String SIGN_IN_REACH_FAILED_MESSAGE =
            "Sign-in could not reach the application event thread";

    /// Message for a sign-in window that could not be asked for.
    public static final String SIGN_IN_WINDOW_FAILED_MESSAGE =
            "The sign-in window could not be asked for";

    /// Reported for a poll that arrives without its content.
    static final String POLL_WITHOUT_CONTENT_MESSAGE =
            "A poll arrived without its content and is not shown";

    /// Reported, followed by the poll's id, for a poll that its window
    /// cannot show.
    static final String POLL_INVALID_MESSAGE =
            "A poll that offers no answer, or more than a vote can name, is"
                    + " not shown: poll ";

    /// Reported for an announcement that arrives without its content.
    static final String ANNOUNCEMENT_WITHOUT_CONTENT_MESSAGE =
            "An announcement arrived without its content and is not shown";

    /// Reported when a poll or announcement window cannot be handed to
    /// the application event thread.
    static final String POLL_WINDOW_FAILED_MESSAGE =
            "A poll or announcement window could not be asked for";

    /// Reported when a poll's vote cannot be sent.
    static final String POLL_VOTE_FAILED_MESSAGE =
            "A poll's vote could not be sent";

    /**
     * Not checked here: create refuses null, but the two package constructors take whatever they
     * are given.
     */
    private final BoardGameApplication application;

    /**
     * True when the calling thread is the UI thread; only the startup dialog guard consults it.
     */
    private final BooleanSupplier uiThreadCheck;

    // The wait dialog last opened, until it is closed.
    private volatile WaitDialog activeDialog;

    DialogPresenter(BoardGameApplication application)
    {
        // The default check asks the desktop toolkit; the two-argument constructor accepts any
        // other supplier.
        this(application, new DesktopUiThreadCheck());
    }

    DialogPresenter(BoardGameApplication application, BooleanSupplier uiThreadCheck)
    {
        this.application = application;
        this.uiThreadCheck = Objects.requireNonNull(uiThreadCheck,
                "userInterfaceThread");
    }

    public static DialogPresenter create(BoardGameApplication application)
    {
        BoardGameApplication checkedApplication = Objects.requireNonNull(application, "application");
        return new DialogPresenter(checkedApplication);
    }

    public void showNotice(String text)
    {
        application.getDialogFacade().showMessage(text);
    }

    public void showWarning(String text)
    {
        application.getDialogFacade().showWarning(text);
    }

    public void openTarget(String title, String target)
    {
        TargetOpener.open(title, target);
    }

    public void showTitledMessage(String title, String text)
    {
        application.getDialogFacade().showTitledMessage(title, text);
    }

    public String selectProfileFolder(boolean browse)
    {
        // The configuration and settings must be the board-game types, or the casts throw
        // ClassCastException.
        return chooseFolder(((BoardGameConfiguration) application.config)
                .profileRoot, ((BoardGameSettings)application.settings).LANGUAGE.value(),
                browse);
    }

    /// Resolves the folder choice for the given root and language and runs
    /// its dialog, or returns `null` when the choice is empty.
    String chooseFolder(Path profileRoot, String language, boolean browse)
    {
        LanguageChoice choice = LanguageChoice.resolve(profileRoot, language);
        // An empty choice returns before the UI thread guard, so it never throws, even on the UI
        // thread.
        if (choice.isEmpty())
        {
            return null;
        }

        return runFolderDialog(choice, browse);
    }

    /// Runs the folder dialog and waits for its answer, which is `null`
    /// when none arrives in time. A cancel of the non-browsing form is
    /// thrown as [StartupRefusedException] after the dialog is disposed.
    String runFolderDialog(LanguageChoice choice, boolean browse)
    {
        // Checked before anything is opened, so a refused call leaves no dialog or wait marker
        // behind.
        ensureNotOnUiThread();

        ResultLatch<String> latch = new ResultLatch<>();
        SignInTask dialog = new SignInTask(this, application, choice, browse, latch);
        DesktopWindow foreground = application.mainWindow();
        CompletionFlag cancelled = new CompletionFlag();
        // Stays empty for the browsing form. That form is never given the cancel flag, so it never
        // throws.
        String target = "";
        if (browse)
        {
            dialog.open(foreground, latch);
        }
        else
        {
            target = dialog.target();
            dialog.open(foreground, latch, cancelled);
        }
        String answer;
        try
        {
            // A timeout or an interrupt still reaches the finally below, so the marker is closed
            // on every path.
            answer = latch.awaitWithTimeout();
        }
        finally
        {
            // Closes the wait marker that the dialog took.
            if (latch.marked)
            {
                application.addQuestionWait(latch.startMarker);
            }
        }

        // Disposed before the cancel check, so the window is gone even when the refusal is thrown.
        dialog.dispose();
        if (cancelled.hasRun())
        {
            throw new StartupRefusedException(target, "");
        }

        return answer;
    }

    void runProfileDialog(ProfileChoice choice, String target,
            UserActivator activator)
    {
        ensureNotOnUiThread();

        // One queue serves as the dialog's executor and as the consumer that ends the drain, hence
        // passed twice.
        UiEventQueue buffer = new UiEventQueue(application);
        QueuedTestUserDialog task = new QueuedTestUserDialog(this, application, choice, target, activator,
                buffer, buffer);
        task.open(application.mainWindow(), buffer);
        // Runs the activations the dialog queues on this thread until the
        // dialog ends the drain.
        buffer.processTasks();
        // Reached once the drain ends, whether by the dialog's signal or by the outer cutoff.
        task.dispose();
    }

    /// Hands the sign-in dialog to the application event thread and waits
    /// until it answers.
    public void showSignIn(boolean browse)
    {
        // This wait has no deadline, unlike the other dialogs. Only an answer or an interrupt ends
        // it.
        ensureNotOnEventThread();

        SignInDialog dialog = new SignInDialog(application, browse);
        ResultLatch<Boolean> latch = new ResultLatch<>();
        SignInCallback callback = new SignInCallback(application, dialog, latch);
        EventThread eventThread = application.getScheduler();
        try
        {
            eventThread.submit(callback);
        }
        catch (RuntimeException faulted)
        {
            // Nothing was queued, so there is no answer to wait for. The failure is reported, not
            // thrown.
            DialogMessages.reportError(application, SIGN_IN_REACH_FAILED_MESSAGE,
                    faulted);
            return;
        }

        latch.awaitAnswer();

        // Disposed on the event thread, as the dialog was opened there; this thread does not wait for it.
        eventThread.submit(dialog::dispose);
    }

    /// Opens a wait dialog and keeps it as the active one.
    public ApplicationFramework.Windows.WaitHandle openWaitDialog()
    {
        WaitDialog dialog = new WaitDialog(application);
        // Only the newest dialog is kept; close and refresh reach that one alone.
        synchronized (this)
        {
            activeDialog = dialog;
        }
        return dialog;
    }

    public void closeWaitDialog()
    {
        // Detached before closing, so a later close finds nothing.
        WaitDialog dialog;
        synchronized (this)
        {
            dialog = activeDialog;
            activeDialog = null;
        }
        if (dialog != null)
        {
            dialog.close();
        }
    }

    public void refreshWaitDialog()
    {
        // One read of the volatile field, so the null check and the call see the same dialog.
        WaitDialog dialog = activeDialog;
        if (dialog != null)
        {
            dialog.refresh();
        }
    }

    public void showUserData(UserData userData)
    {
        UserData data = Objects.requireNonNull(userData, "userData");
        // The null check comes first, so a null argument fails the same way on any thread.
        ensureNotOnEventThread();

        // Each poll waits for its answer or for the cutoff before the next one opens.
        // Announcements follow the polls, and a null list is skipped.
        List<PollData> polls = data.polls();
        if (polls != null)
        {
            for (PollData poll : polls)
            {
                showPoll(poll);
            }
        }

        List<AnnouncementData> announcements = data.announcements();
        if (announcements != null)
        {
            for (AnnouncementData announcement : announcements)
            {
                showAnnouncement(announcement);
            }
        }

        // Applied only after every poll and announcement has been answered or has timed out.
        setDisplayScale(data.displayScale());
    }

    /// Shows one poll and sends the vote it returns. A missing poll, or
    /// one that its window cannot show, is reported instead of shown.
    private void showPoll(PollData poll)
    {
        if (poll == null)
        {
            DialogMessages.reportError(application, POLL_WITHOUT_CONTENT_MESSAGE, null);
            return;
        }
        if (!PollDialog.isValidPoll(poll))
        {
            DialogMessages.reportError(application, POLL_INVALID_MESSAGE + poll.id(), null);
            return;
        }

        // Null when the window could not be handed over, no vote was given, or the cutoff passed;
        // nothing is sent then.
        PollVote vote = awaitDialogResult(new PollDialog(application, poll));
        if (vote == null)
        {
            return;
        }

        // A send failure is reported rather than thrown, so the remaining polls and announcements
        // are still shown.
        try
        {
            application.pollClient.sendVote(vote);
        }
        catch (RuntimeException faulted)
        {
            DialogMessages.reportError(application, POLL_VOTE_FAILED_MESSAGE, faulted);
        }
    }

    /// Shows one announcement and waits until it is closed.
    private void showAnnouncement(AnnouncementData announcement)
    {
        if (announcement == null)
        {
            DialogMessages.reportError(application, ANNOUNCEMENT_WITHOUT_CONTENT_MESSAGE, null);
            return;
        }

        awaitDialogResult(new AnnouncementDialog(application, announcement));
    }

    /// Hands a dialog to the application event thread and waits for its
    /// result; `null` when it cannot be handed over or no result arrives
    /// in time.
    private <Value> Value awaitDialogResult(BoardGameDialog<Value> dialog)
    {
        ResultLatch<Value> latch = new ResultLatch<>();
        DialogOpener<Value> opener = new DialogOpener<>(application, dialog, latch);
        try
        {
            application.getScheduler().submit(opener);
        }
        catch (RuntimeException faulted)
        {
            DialogMessages.reportError(application, POLL_WINDOW_FAILED_MESSAGE, faulted);
            return null;
        }

        // Disposed after a timeout as well as after an answer.
        Value result = latch.awaitWithTimeout();
        dialog.dispose();
        return result;
    }

    /// Passes the display scale on to the application.
    public void setDisplayScale(int scale)
    {
        application.setDisplayScale(scale);
    }

    /// Asks a two-answer question. `true` only when the first answer is
    /// chosen; `false` when the question cannot be shown, the second
    /// answer is chosen, or no answer arrives in time.
    public boolean askChoice(String title, String text, String first, String second)
    {
        ensureNotOnEventThread();

        // List.of refuses null elements, so neither answer may be null.
        List<String> options = List.of(first, second);
        IntResultLatch latch = new IntResultLatch();
        // When the question cannot be shown, there is no listener to release the latch, so this
        // returns at once instead of waiting.
        if (!application.getDialogFacade().askChoice(text, title, options, new ChoiceAnswerListener(latch)))
        {
            return false;
        }

        // Index 0 is the first answer. The second answer (1) and NO_RESULT (-1) both give false.
        return latch.awaitResult() == 0;
    }

    /// Ends the process with the given exit code.
    public void exitApplication(int code)
    {
        // Does not return normally: the JVM starts shutting down.
        System.exit(code);
    }

    /// Shows the communication error in the user's language.
    public void showCommunicationError(CommonLibrary.Serialization.CommunicationFailure notification)
    {
        Localization language = localization();
        String header = language.COMMUNICATION_ERROR_TITLE.value();
        String detail = language.COMMUNICATION_ERROR_MESSAGE.value();
        application.getDialogFacade().showError(detail, header);
    }

    /// The live language's texts, or the default texts when none are
    /// loaded yet.
    private Localization localization()
    {
        BoardGameLocalization localization =
                application.localization;
        // When no texts are loaded, a fresh default instance is built on every call.
        return localization != null ? localization : new Localization();
    }

    /// Refuses a blocking wait on the application event thread.
    private void ensureNotOnEventThread()
    {
        // A wait here would block the thread that has to open the dialog and deliver its answer.
        if (application.getScheduler().isCurrentThread())
        {
            throw new IllegalStateException(EVENT_THREAD_BLOCKED_MESSAGE);
        }
    }

    /// Refuses a startup question on the UI thread, which delivers its
    /// answer.
    private void ensureNotOnUiThread()
    {
        if (uiThreadCheck.getAsBoolean())
        {
            throw new IllegalStateException(UI_THREAD_BLOCKED_MESSAGE);
        }
    }

}

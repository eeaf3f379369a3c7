package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Mnemonic;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Desktop.BootstrapSettings;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopPane;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DialogOwner;
import ApplicationFramework.UserInterface.Toolkit.Desktop.HostWindow;
import ApplicationFramework.UserInterface.Toolkit.Desktop.PlaceableDialog;
import ApplicationFramework.UserInterface.Toolkit.Desktop.SavedPlacement;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowPlacement;

import BoardGames.UserInterface.BoardGameApplication;


import CommonLibrary.Properties.Localized.LocalizedText;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

/// Common base of the modal dialogs the [BoardGameApplication] opens.
///
/// It resolves the title, keeps the identity used for placement, and makes sure
/// the answer consumer still receives `null` when the window cannot be opened.
/// Failures while opening are reported through [DialogMessages]; recoverable
/// [RuntimeException]s and [LinkageError]s are caught, other [Error]s escape.
public abstract class BoardGameDialog<Result>
        extends PlaceableDialog<Result> {



    /**
     * A single shared instance, which is possible because it keeps no state.
     */
    private final static NoOpConsumer NO_OP_CONSUMER = new NoOpConsumer();

    public final BoardGameApplication application;

    /// Identity returned by [#getIdentity()]; may differ from the control name.
    private final String identity;


    /// Whether [#markOpened()] has been called; read from other threads.
    volatile boolean opened;


    /// The owner the dialog was last opened over by [#tryOpen(DialogOwner, Consumer)].
    private volatile DialogOwner currentOwner;


    protected abstract void onReload();


    /// OK on a valid dialog runs the dialog's default action, [#onReload()].
    @Override
    protected void onAccept() {
        onReload();
    }


    /// Shows `failure` when the dialog did not succeed and there is a failure
    /// text; otherwise completes the dialog with `succeeded`.
    protected final void finishWith(final boolean succeeded, final String failure) {
        // A null or blank failure text is never shown. In that case the dialog completes with
        // `succeeded` as given.
        if (!succeeded && failure != null && !failure.isBlank())
            showFailure(failure);
        else
            complete(succeeded);
    }


    /// @return the text, or empty when it is `null` or blank
    protected static Optional<String> nonBlank(final String text) {
        return text == null || text.isBlank() ? Optional.empty() : Optional.of(text);
    }


    /// @param name          the dialog's name and identity
    /// @param titleProperty the localized title property
    protected BoardGameDialog(final BoardGameApplication application,
                              final String name,
                              final LocalizedText titleProperty) {
        // The name doubles as the identity, and the dialog is placeable.
        this(application, name, titleProperty, name, true);
    }

    protected BoardGameDialog(final BoardGameApplication application,
                              final String name,
                              final LocalizedText titleProperty,
                              final String identity,
                              final boolean placeable) {
        this(application, name, titleProperty.getText(), identity, placeable);
    }

    /// Creates a dialog named `controlName` whose identity is `identity`.
    ///
    /// A blank title is reported and replaced by `controlName`.
    protected BoardGameDialog(final BoardGameApplication application,
                              final String controlName,
                              final String titleText,
                              final String identity,
                              final boolean placeable) {
        // resolveTitle is static because it runs before the fields are set. It reports through the
        // `application` argument.
        super(controlName, resolveTitle(application, controlName, titleText), placeable);
        this.application = application;
        this.identity = identity;
    }


    protected Optional<Mnemonic> getOkMnemonic() {
        final var okLabel = defaultButtonText();
        // Only a default button labelled with the localized OK text gets the
        // localized OK mnemonic.
        if (!okLabel.equals(application.localization.DIALOG_OK.getText()))
            return Optional.empty();

        return MnemonicFinder.findMnemonic(
                application.localization.DIALOG_OK_MNEMONIC.getText(),
                okLabel);
    }


    protected Optional<Mnemonic> getCancelMnemonic() {
        return MnemonicFinder.findMnemonic(
                application.localization.DIALOG_CANCEL_MNEMONIC.getText(),
                application.localization.DIALOG_CANCEL.getText());
    }


    /// Opens the dialog over `bootstrapSettings`.
    ///
    /// @param answer receives the result, or `null` if the dialog could not be opened
    /// @return `true` if the window was opened
    public final boolean open(final BootstrapSettings bootstrapSettings,
                        final Consumer<? super Result> answer) {
        Objects.requireNonNull(answer, "answer");
        return tryOpen(bootstrapSettings, answer, null);
    }


    /// Like [#open(BootstrapSettings, Consumer)], but runs `notOpened` instead of
    /// showing a warning when opening throws.
    ///
    /// @return `true` if the window was opened
    public final boolean open(final BootstrapSettings bootstrapSettings,
                        final Consumer<? super Result> answer,
                        final Runnable notOpened) {
        Objects.requireNonNull(answer, "answer");
        Objects.requireNonNull(notOpened, "notOpened");
        return tryOpen(bootstrapSettings, answer, notOpened);
    }


    /// Enables or disables accepting (the OK or submit button); while it is disabled, a
    /// non-blank `disabledReason` is shown on the status line, and it is cleared otherwise.
    public void setAcceptState(final boolean enabled, final String disabledReason) {
        showOrDismiss(enabled, nonBlank(disabledReason).orElse(null));
    }




    /// Ends the dialog with `result` as its answer.
    public void setResult(final Result result) {
        complete(result);
    }


    /// The same as [#setResult(Object)]: the dialog shows `result` to its caller as its answer
    /// and closes.
    protected void show(final Result result) {
        setResult(result);
    }


    /// Opens the window over `owner` without the reporting and warnings of
    /// [#open(BootstrapSettings, Consumer)]: for a dialog that reports a refusal or failure
    /// itself.
    ///
    /// @return `true` if the window was opened; a refusal gives `false` and no answer
    protected final boolean attemptOpen(final BootstrapSettings owner, final Consumer<? super Result> answer) {
        Objects.requireNonNull(answer, "answer");
        return openWindow(owner, answer);
    }



    /// @return the text of the warning shown when the dialog fails to open
    protected String buildBody() {
        // Here buildTitle supplies the next-step text, not the window title.
        final var errorText = getTitle();
        final var requestForSupport = buildTitle();
        return DialogMessages.windowNotOpenedText(application, errorText, requestForSupport);
    }


    protected String buildTitle() {
        return DialogMessages.openFailedNextStepText(application);
    }


    /// Whether a warning is shown when the dialog fails to open.
    protected boolean hasBody() {
        return true;
    }


    protected boolean isCriticalWarning() {
        return true;
    }


    final void markOpened() {
        // The field is volatile so other threads see the flag without locking.
        opened = true;
    }


    private boolean tryOpen(final BootstrapSettings bootstrapSettings,
                            final Consumer<? super Result> answer,
                            final Runnable notOpened) {
        final var dialogName = getName();

        // Starts as NONE, so the catch blocks still have an outcome when resolveOutcome throws.
        var dialogOutcome = DialogOutcome.NONE;
        try {
            // Resolved before opening, so a failure while composing the warning is reported here
            // and does not arise during an open failure.
            dialogOutcome = resolveOutcome(notOpened);
            // A false result means the window was refused. No warning is shown on that path, only
            // the report and a null answer.
            if (openWindow(bootstrapSettings, new OpenCallback(this, bootstrapSettings, answer, dialogOutcome)))
                return true;
            // The owner already holds an open window.
            DialogMessages.reportError(application,
                    refusedSecondWindowMessage(dialogName), null);
        } catch (RuntimeException | LinkageError error) {
            DialogMessages.reportError(application,
                    openFailedMessage(dialogName), error);
            // The outcome delivers the answer: after notOpened, after the warning, or directly.
            dialogOutcome.complete(application, bootstrapSettings, answer, null);
            return false;
        } catch (Error error) {
            // Other Errors hand the answer over before being rethrown.
            DialogMessages.deliverAfterError(answer, error);
            throw error;
        }

        answer.accept(null);
        return false;
    }


    /// Prepares what happens when the dialog fails to open, so that a failure
    /// while preparing it is reported here.
    private DialogOutcome resolveOutcome(final Runnable notOpened) {
        // A notOpened action replaces the warning. hasBody and buildBody are then never called.
        if (notOpened != null)
            return DialogOutcome.ofNotOpened(notOpened);

        try {
            if (!hasBody())
                return DialogOutcome.NONE;

            final var body = buildBody();
            final var model = DialogMessages.buildDialogModel(application, body);
            return DialogOutcome.ofWarning(model, isCriticalWarning());
        } catch (RuntimeException | LinkageError error) {
            DialogMessages.reportError(application,
                    fallbackMessage(getName()), error);
            return fallbackOutcome();
        }
    }


    /// The generic warning used when [#buildBody()] failed, or
    /// [DialogOutcome#NONE] if even that fails.
    private DialogOutcome fallbackOutcome() {
        // Uses only the title and stock texts, so an overridden buildBody cannot break it. This
        // warning is always critical.
        try {
            final var taskText = getTitle();
            final var nextStep = DialogMessages.openFailedNextStepText(application);
            final var errorString = DialogMessages.windowNotOpenedText(application, taskText, nextStep);
            return DialogOutcome.ofWarning(DialogMessages.buildDialogModel(application, errorString), true);
        } catch (RuntimeException | LinkageError error) {
            DialogMessages.reportError(application,
                    fallbackMessage(getName()), error);
            return DialogOutcome.NONE;
        }
    }


    /// Opens the dialog without waiting for its answer.
    public final void show(final BootstrapSettings bootstrapSettings) {
        // The return value of open is dropped, and the answer is discarded.
        open(bootstrapSettings, NO_OP_CONSUMER);
    }


    /// Opens the dialog over `bootstrapSettings` and hands its answer to `answer`
    /// (`null` if it could not be opened).
    public void show(final BootstrapSettings bootstrapSettings,
                           final Consumer<? super Result> answer) {
        open(bootstrapSettings, answer);
    }


    /// Opens the dialog over the window `host` and hands its answer to `answer`
    /// (`null` if it could not be opened).
    public void show(final HostWindow host, final Consumer<? super Result> answer) {
        open(new BootstrapSettings(host), answer);
    }


    /// Opens the dialog over the main window `window` (both a dialog owner and a host window)
    /// and hands its answer to `answer`.
    ///
    /// @return `true` if the window was opened
    public boolean show(final DesktopWindow window, final Consumer<? super Result> answer) {
        return open(window, answer);
    }


    /// Opens the dialog on the desktop `desktop`, over the window that has the focus, without
    /// waiting for its answer.
    public void show(final DesktopPane desktop) {
        show(new BootstrapSettings(desktop));
    }


    /// Opens the dialog on the desktop `desktop`, over the window that has the focus, and hands
    /// its answer to `answer` (`null` if it could not be opened).
    public void show(final DesktopPane desktop, final Consumer<? super Result> answer) {
        open(desktop, answer);
    }


    /// Like [#open(BootstrapSettings, Consumer)], on the desktop `desktop`, over the window that
    /// has the focus.
    ///
    /// @return `true` if the window was opened
    public boolean open(final DesktopPane desktop, final Consumer<? super Result> answer) {
        return open(new BootstrapSettings(desktop), answer);
    }

    /// Like [#open(BootstrapSettings, Consumer)], over the desktop's window.
    ///
    /// @return `true` if the window was opened
    public boolean open(final ApplicationFramework.UserInterface.Toolkit.Desktop.Desktop desktop,
                        final Consumer<? super Result> answer) {
        return open(new BootstrapSettings(desktop.desktopWindow()), answer);
    }

    /// The same as [#open(BootstrapSettings, Consumer)], for a window, which is also a desktop.
    public boolean open(final DesktopWindow window, final Consumer<? super Result> answer) {
        return open((BootstrapSettings) window, answer);
    }


    /// The same as [#open(DesktopPane, Consumer)], for a caller that does not ask whether the
    /// window opened.
    public void openWindow(final DesktopPane desktop, final Consumer<? super Result> answer) {
        open(desktop, answer);
    }






    // ---- the names the dialogs use for the same helpers

    /// The key of the scope the parts of the dialog `name` belong to.
    protected static SemanticKey dialogScope(final String name) {
        return childKey(name, "scope");
    }

    /// The key of the role of the dialog `name` (what assistive technology announces it as).
    protected static SemanticKey roleSemantics(final String name) {
        return childKey(name, "role");
    }

    /// The key of this dialog's part `part`.
    protected SemanticKey controlKey(final String part) {
        return childKey(part);
    }

    /// A button of the dialog: its key is `part` under the dialog's key; pressing it runs `action`.
    protected Button createButton(final String part, final String text, final Runnable action) {
        Objects.requireNonNull(action, "action");
        final ButtonBuilder builder = Button.builder(childKey(part));
        builder.text(text);
        builder.onAction(event -> action.run());
        return builder.build();
    }

    /// A button of the dialog's button row; the default one (`isDefault`) is the one Enter presses.
    protected Button createDialogButton(final String part, final String text, final Runnable action,
            final boolean isDefault) {
        Objects.requireNonNull(action, "action");
        final ButtonBuilder builder = Button.builder(childKey(part));
        builder.text(text);
        builder.defaultButton(isDefault);
        builder.onAction(event -> action.run());
        return builder.build();
    }

    /// The action of a row: its id is `part` under the dialog's key; activating the row runs `action`.
    protected ApplicationFramework.UserInterface.Toolkit.Controls.RowAction createRowAction(final String part,
            final Runnable action, final boolean enabled) {
        return new ApplicationFramework.UserInterface.Toolkit.Controls.RowAction(childKey(part).toString(), action,
                enabled);
    }


    /// Brings the dialog's window to the front, where it takes the keyboard focus.
    protected void requestInitialFocus() {
        toFront();
    }


    /// Closes the dialog's window.
    protected void closeDialog() {
        currentOwner = null;
        close();
    }

    /// The owner the dialog was opened over by [#tryOpen(DialogOwner, Consumer)], while its
    /// window is open; `null` otherwise.
    protected DialogOwner currentOwner() {
        return getWindow() == null ? null : currentOwner;
    }

    /// Opens the window over `owner`, as [#attemptOpen(BootstrapSettings, Consumer)] does, and
    /// remembers the owner for [#currentOwner()].
    ///
    /// @return `true` if the window was opened; `false` when it was refused
    protected boolean tryOpen(final DialogOwner owner, final Consumer<? super Result> answer) {
        Objects.requireNonNull(owner, "owner");
        final boolean opened = attemptOpen(owner, answer);
        currentOwner = opened ? owner : null;
        return opened;
    }



    protected String getIdentity() {
        return identity;
    }



    protected SavedPlacement loadPlacement(final String key) {
        return PlacementStore.forKey(application, key).load();
    }


    protected void savePlacement(final String key, final WindowPlacement placement) {
        try {
            PlacementStore.forKey(application, key).save(placement);
        } catch (RuntimeException error) {
            DialogMessages.reportError(application,
                    placementSaveFailedMessage(getName()), error);
        }
    }


    static String refusedSecondWindowMessage(final String taskName) {
        return "Dialog " + taskName + " refused a second window while one is open";
    }


    static String openFailedMessage(final String dialogName) {
        return "Dialog " + dialogName + " failed while opening";
    }


    static String placementSaveFailedMessage(final String taskName) {
        return "Dialog " + taskName + " could not save its placement";
    }


    static String fallbackMessage(final String dialogName) {
        return "Dialog " + dialogName + " could not compose what it says if it does not open";
    }


    static String blankTitleMessage(final String taskName) {
        return "Dialog " + taskName + " has a blank title; it shows its identity instead";
    }


    /// @return `rawTitle`, or `dialogName` after reporting a blank title
    private static String resolveTitle(final BoardGameApplication application,
                                       final String dialogName,
                                       final String rawTitle) {
        // Null and blank titles are both replaced.
        if (rawTitle != null && !rawTitle.isBlank())
            return rawTitle;
        DialogMessages.reportError(application, blankTitleMessage(dialogName), null);
        return dialogName;
    }

}

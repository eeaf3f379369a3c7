// Stand-in for the desktop toolkit's PlaceableDialog: a dialog window with its controls, OK and Cancel, that hands its result to a consumer
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeHint;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeLimit;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A dialog named {@code name}: its window is a {@link DesktopWindow} (a Swing dialog) showing the
 * controls that {@link #createControls()} builds, a status line and OK and Cancel buttons. OK
 * runs {@link #onSubmit()}, Cancel and the close button {@link #onCancel()}; the result goes to the
 * consumer handed to {@link #openWindow} once, {@code null} when the dialog ends without one.
 *
 * <p>The hooks come under several names; each one's default asks the next, so a subclass overrides
 * whichever one it likes.</p>
 */
public abstract class PlaceableDialog<R> {
    /** Runs the timed work of the open dialogs. */
    private static final ApplicationFramework.UserInterface.Toolkit.Controls.TaskScheduler SCHEDULER =
            new ApplicationFramework.UserInterface.Toolkit.Controls.TaskScheduler();

    private final String name;
    private final String title;
    private final boolean placeable;
    private DesktopWindow window;
    private Consumer<? super R> answer;
    private boolean answered;
    private JLabel status;
    private JButton okButton;
    /** Whether the dialog shows action buttons of its own (see {@link #createActions()}). */
    private boolean ownActions;

    protected PlaceableDialog(String name, String title, boolean placeable) {
        this.name = Objects.requireNonNull(name, "name");
        this.title = title;
        this.placeable = placeable;
    }

    // ---- identity and texts

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleText() {
        return getTitle();
    }

    public String titleText() {
        return getTitle();
    }

    public String getDialogTitle() {
        return getTitle();
    }

    public String getWindowTitle() {
        return getTitle();
    }

    public String getHeading() {
        return getTitle();
    }

    /** Whether the dialog remembers where it was placed. */
    public boolean isPlaceable() {
        return placeable;
    }

    // ---- keys of the dialog's controls, under its name

    /** The key of the dialog's root in the semantics tree. */
    public static SemanticKey rootKey(String name) {
        return SemanticKey.of(name);
    }

    /** The key of a child of the dialog named {@code name}. */
    public static SemanticKey childKey(String name, String child) {
        return rootKey(name).child(child);
    }

    protected SemanticKey childKey(String child) {
        return childKey(name, child);
    }

    protected SemanticKey key(String child) {
        return childKey(child);
    }

    protected SemanticKey semanticKey(String child) {
        return childKey(child);
    }

    protected SemanticKey semantics(String child) {
        return childKey(child);
    }

    protected SemanticKey createKey(String child) {
        return childKey(child);
    }

    protected SemanticKey semanticId(String child) {
        return childKey(child);
    }

    protected SemanticKey childId(String child) {
        return childKey(child);
    }

    protected SemanticKey controlId(String child) {
        return childKey(child);
    }

    protected SemanticKey nodeId(String child) {
        return childKey(child);
    }

    protected SemanticKey qualifiedKey(String child) {
        return childKey(child);
    }

    // ---- content hooks

    protected List<? extends Control> createControls() {
        return buildControls();
    }

    protected List<? extends Control> buildControls() {
        return buildContent();
    }

    protected List<? extends Control> buildContent() {
        return createContent();
    }

    protected List<? extends Control> createContent() {
        return createChildren();
    }

    protected List<? extends Control> createChildren() {
        return buildBody2();
    }

    protected List<? extends Control> buildBody2() {
        return buildBlocks();
    }

    protected List<? extends Control> buildBlocks() {
        List<Control> pages = new java.util.ArrayList<>();
        for (ApplicationFramework.UserInterface.Toolkit.Controls.Component tab : buildTabs()) {
            if (tab instanceof Control control) {
                pages.add(control);
            }
        }
        return pages;
    }

    /** The dialog's tab pages (or other parts), top to bottom; by default none. */
    protected List<ApplicationFramework.UserInterface.Toolkit.Controls.Component> buildTabs() {
        return List.of();
    }

    /** Why the engine options cannot be applied now, or empty while they can. */
    protected Optional<String> getDisabledEngineOptionsMessage() {
        return Optional.empty();
    }

    /** The sizes the window may take; null follows the content. */
    protected ApplicationFramework.UserInterface.Toolkit.Core.SizeConstraints sizeConstraints() {
        return null;
    }

    /** How the dialog's parts are arranged. */
    protected ApplicationFramework.UserInterface.Toolkit.Core.DialogLayout createLayout() {
        return ApplicationFramework.UserInterface.Toolkit.Core.DialogLayout.createDefault();
    }

    /** Told of the window's task context once it exists (slow work such as saving is run through it). */
    protected void setSaverFrom(ApplicationFramework.UserInterface.Toolkit.Controls.TaskContext supervisor) {
    }

    /** On cancel: puts back whatever the dialog previewed while it was open; by default nothing. */
    protected void revertPreview() {
    }

    /**
     * Told of the dialog's content each time it is built into the window: the pane holding the
     * dialog's controls, whose scope (the dialog's root key) the controls' semantics live in.
     */
    protected void attachContent(ApplicationFramework.UserInterface.Toolkit.Controls.ContentPane content) {
    }

    /** Told of the shown window once the dialog's content is placed in it (its tasks run the dialog's slow work). */
    protected void attachContent(ApplicationFramework.UserInterface.Toolkit.Controls.ToolkitWindow window) {
    }

    /** Told of the window's root once the dialog's content is placed in it, before the window shows. */
    protected void attachWindow(ApplicationFramework.UserInterface.Toolkit.Controls.RootPane window) {
    }

    /** Told of the window once the dialog's content is placed in it, before the window shows. */
    protected void onAttached(ApplicationFramework.UserInterface.Toolkit.Controls.DialogWindow window) {
    }

    /**
     * Builds the dialog's content in the window's content root once it is placed, before the window
     * shows: the root gives the content's options, takes the actions it blocks and runs its tasks.
     */
    protected void buildContent(ApplicationFramework.UserInterface.Toolkit.Controls.ContentRoot root) {
    }

    /** The content root of a window: no busy actions, the blocking as given, tasks on a task host. */
    private static ApplicationFramework.UserInterface.Toolkit.Controls.ContentRoot contentRoot() {
        ApplicationFramework.UserInterface.Toolkit.Controls.TaskHost tasks =
                new ApplicationFramework.UserInterface.Toolkit.Controls.TaskHost();
        return new ApplicationFramework.UserInterface.Toolkit.Controls.ContentRoot() {
            @Override
            public Options options() {
                return new Options(Optional.empty());
            }

            @Override
            public void setActionBlocking(ApplicationFramework.UserInterface.Toolkit.Controls.ActionBlocking blocking) {
            }

            @Override
            public ApplicationFramework.UserInterface.Toolkit.Controls.TaskHost taskHost() {
                return tasks;
            }
        };
    }

    /** Runs once the window has closed, before the result is handed over. */
    protected void detachWindow() {
    }

    private ApplicationFramework.UserInterface.Toolkit.Controls.Form form;

    /** Told of the form the window shows the dialog's controls in, once it opens; it is closed with the window. */
    protected void setForm(ApplicationFramework.UserInterface.Toolkit.Controls.Form form) {
    }

    /** Runs once the window has closed, before the result is handed over (after {@link #detachWindow()}). */
    protected void onReset() {
    }

    /** Told of the host once the dialog is placed in it (its task runner runs the dialog's slow work). */
    protected void attachTaskRunner(ApplicationFramework.UserInterface.Toolkit.Controls.DialogHost host) {
    }

    /**
     * The size the window opens with; {@code null} or 0 follows the content. A dialog may answer
     * with any size value that has {@code width()} and {@code height()} (Size, Dimensions,
     * DialogSize, WindowSize...), a {@link SizeHint}, or a {@link SizeLimit} read as width and
     * height (its minimum and maximum).
     */
    protected Object getPreferredSize() {
        return preferredSize();
    }

    protected Object preferredSize() {
        return windowSize();
    }

    protected Object windowSize() {
        return dialogSize();
    }

    protected Object dialogSize() {
        return getDialogSize();
    }

    protected Object getDialogSize() {
        return getBounds();
    }

    /** The dialog's size policy (its preferred width and height); null follows the content. */
    protected Object getBounds() {
        return getDefaultBounds();
    }

    protected Object getDefaultBounds() {
        return defaultBounds();
    }

    protected Object defaultBounds() {
        return null;
    }

    /** The width and height a size value answers, or {0, 0} when it gives none. */
    static int[] widthAndHeight(Object size) {
        switch (size) {
            case null -> {
                return new int[] {0, 0};
            }
            case Size s -> {
                return new int[] {s.width(), s.height()};
            }
            case SizeHint hint -> {
                ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size resolved = hint.resolve(0, 0);
                return resolved == null ? new int[] {0, 0} : new int[] {resolved.width(), resolved.height()};
            }
            case SizeLimit limit -> {
                return new int[] {limit.minimum(), limit.maximum().orElse(limit.minimum())};
            }
            case java.awt.Dimension d -> {
                return new int[] {d.width, d.height};
            }
            default -> {
                for (String[] names : new String[][] {{"width", "height"}, {"getWidth", "getHeight"}}) {
                    try {
                        Object w = size.getClass().getMethod(names[0]).invoke(size);
                        Object h = size.getClass().getMethod(names[1]).invoke(size);
                        if (w instanceof Number width && h instanceof Number height) {
                            return new int[] {width.intValue(), height.intValue()};
                        }
                    } catch (ReflectiveOperationException | RuntimeException notThisKind) {
                        // try the next pair of names
                    }
                }
                return new int[] {0, 0};
            }
        }
    }

    protected boolean isResizable() {
        return isSizable();
    }

    /** Whether the user may resize the dialog (the same as {@link #isResizable}). */
    protected boolean isSizable() {
        return true;
    }

    /** Where the dialog opens: centred over its owner. */
    protected DialogPlacement getPlacement() {
        return DialogPlacement.CENTERED;
    }

    protected boolean isModal() {
        WindowMode mode = getWindowMode();
        return mode != WindowMode.STANDALONE && mode != WindowMode.NORMAL;
    }

    /** The text of the OK button. */
    /** A command of the dialog, named by {@code id}, that runs the handler; the default one is what the dialog's OK button runs. */
    protected ApplicationFramework.UserInterface.Toolkit.Controls.Command createCommand(String id, Runnable handler,
            boolean isDefault) {
        ApplicationFramework.UserInterface.Toolkit.Controls.Command command =
                ApplicationFramework.UserInterface.Toolkit.Controls.Command.of(
                        new ApplicationFramework.UserInterface.Toolkit.Controls.CommandId(id), handler);
        if (isDefault) {
            defaultCommand = command;
        }
        return command;
    }

    private ApplicationFramework.UserInterface.Toolkit.Controls.Command defaultCommand;

    /** The dialog's parts: its content controls, no body of its own, OK (submits) and Cancel, and no command row. */
    protected DialogLayout buildLayout() {
        List<Control> controls = new java.util.ArrayList<>(createControls());
        return new DialogLayout(controls, null,
                createCommand("ok", this::onSubmit, true),
                createCommand("cancel", this::onCancel, false),
                List.of());
    }

    /** Relabels the dialog's default (OK) button. */
    protected void setDefaultActionText(String text) {
        String shown = text == null ? "" : text;
        EventQueue.invokeLater(() -> {
            if (okButton != null) {
                okButton.setText(shown);
            }
        });
    }

    protected String defaultButtonText() {
        return submitButtonText();
    }

    protected String submitButtonText() {
        return getSubmitLabel();
    }

    protected String getSubmitLabel() {
        return getActivateLabel();
    }

    protected String getActivateLabel() {
        return UIManager.getString("OptionPane.okButtonText");
    }

    // ---- lifecycle hooks

    /** Runs once the window is on screen. */
    protected void onOpened() {
        focusCapture();
        onShow();
    }

    /** Once the window is on screen: gives the focus to the control that takes the keys; by default none. */
    protected void focusCapture() {
    }

    protected void onShow() {
        onShown();
    }

    protected void onShown() {
        refreshData();
    }

    /** Loads what the dialog shows, once its window is on screen. */
    protected void refreshData() {
        startRefresh();
    }

    /** Starts the dialog's periodic refresh once it is on screen; by default there is none. */
    protected void startRefresh() {
    }

    /** OK was pressed: when the dialog is valid, {@link #onAccept()}; otherwise why not is shown. */
    protected void onSubmit() {
        if (isValid()) {
            onAccept();
        } else {
            showFailure(getFooterText().orElse(null));
        }
    }

    /** OK was pressed on a valid dialog; the default closes it without a result. */
    protected void onAccept() {
        close();
    }

    /**
     * Runs once the window exists, before its content is bound: the window's properties, whose
     * canvas hands finished work back on the UI thread and begins batches of control changes.
     */
    protected void bindSurface(ApplicationFramework.UserInterface.Toolkit.Controls.WindowProperties properties) {
    }

    /** Runs once the window exists, with its context, before it is shown. */
    protected void onHostAttached(ApplicationFramework.UserInterface.Toolkit.Controls.WindowContext window) {
    }

    /** Runs once, before the dialog submits any work: the context of the open dialog (its task runner). */
    protected void captureContext(ApplicationFramework.UserInterface.Toolkit.Controls.DialogContext context) {
    }

    /** Runs once the dialog's controls exist, to bind their listeners. */
    protected void bindListeners() {
        bindList();
    }

    protected void bindList() {
        bindRowHandlers();
    }

    protected void bindRowHandlers() {
        attachListeners();
    }

    protected void attachListeners() {
        bindValidation();
    }

    /** Binds the form's fields to its validation; by default nothing. */
    protected void bindValidation() {
    }

    /** The controls of the dialog's own action bar, below its content; by default none. */
    protected List<Control> createActions() {
        return List.of();
    }

    /** The dialog's result: the one handed over, or null while there is none. */
    protected R getResult() {
        return result;
    }

    protected Object getRawResult() {
        return getResult();
    }

    protected Object getDialogResult() {
        return getRawResult();
    }

    /** The result handed over, or null. */
    private R result;

    /** Runs as the dialog closes, before its window goes. */
    protected void onClosing() {
        onClose();
    }

    /** Runs as the dialog closes: it stops what it started (its refresh); by default nothing. */
    protected void onClose() {
    }

    /** Runs when the dialog has gone: work it still waits for is let go. */
    protected void disposePending() {
    }

    /** Whether OK and Cancel dismiss the dialog; one that is not dismissible answers with buttons of its own. */
    protected boolean isDismissible() {
        return true;
    }

    /** Whether the dialog has a Cancel button. */
    protected boolean hasCancelButton() {
        return true;
    }

    /** The text a blank status line shows. */
    protected String placeholderText() {
        return " ";
    }

    /** Cancel or the close button: whether the dialog may close. */
    protected boolean onCancel() {
        return onCloseRequested();
    }

    protected boolean onCloseRequested() {
        return beforeClose();
    }

    protected boolean beforeClose() {
        return confirmClose();
    }

    protected boolean confirmClose() {
        return confirmDismiss();
    }

    protected boolean confirmDismiss() {
        return canLeave();
    }

    protected boolean canLeave() {
        return allowsClose();
    }

    protected boolean allowsClose() {
        return isCloseAllowed();
    }

    /** Whether the window's close box may end the dialog; a dialog that answers false ends through its own buttons. */
    protected boolean isCloseable() {
        return true;
    }

    protected boolean isCloseAllowed() {
        return tryClose();
    }

    protected boolean tryClose() {
        return true;
    }

    /** Whether Escape closes the dialog like Cancel. */
    protected boolean shouldCloseOnEscape() {
        return closesOnEscape();
    }

    protected boolean closesOnEscape() {
        return true;
    }

    /** Whether OK may go ahead now. */
    protected boolean isValid() {
        return isAcceptEnabled();
    }

    /** Whether OK is enabled. */
    protected boolean isAcceptEnabled() {
        return isActivateEnabled();
    }

    protected boolean isActivateEnabled() {
        return canProceed();
    }

    protected boolean canProceed() {
        return canApply();
    }

    protected boolean canApply() {
        return true;
    }

    /** Text for the status line: why OK is not available, or a note; empty for none. */
    protected Optional<String> getFooterText() {
        return validationError();
    }

    protected Optional<String> validationError() {
        return disabledReason();
    }

    protected Optional<String> disabledReason() {
        return getDisabledMessage();
    }

    protected Optional<String> getDisabledMessage() {
        return acceptDisabledReason();
    }

    /** Why OK is not enabled; empty when it is. */
    protected Optional<String> acceptDisabledReason() {
        return Optional.empty();
    }

    /** How the window opens: {@link WindowMode#STANDALONE} and {@link WindowMode#NORMAL} do not block their owner. */
    protected WindowMode getWindowMode() {
        return windowMode();
    }

    protected WindowMode windowMode() {
        return WindowMode.DIALOG;
    }

    /** Runs once after the window has closed. */
    protected void onClosed() {
        onDispose();
    }

    protected void onDispose() {
        onTeardown();
    }

    protected void onTeardown() {
        onHidden();
    }

    protected void onHidden() {
        markClosed();
        finishDialog();
    }

    /** Marks the dialog closed, once its window has gone. */
    protected void markClosed() {
    }

    /** Runs once the dialog has gone: the dialog lets go of what it still holds. */
    protected void finishDialog() {
        closeWindow();
    }

    /** Runs once the dialog's window has closed: by default nothing. */
    protected void closeWindow() {
    }

    /**
     * Told of the surface that holds the dialog's controls, each time they are built into the
     * window: its update batcher applies changes to them together and repaints the window.
     */
    protected void captureListView(ApplicationFramework.UserInterface.Toolkit.Controls.Surface surface) {
    }

    // ---- opening and closing

    /**
     * What the window is built of: by default the content's controls ({@link #createControls()}),
     * no action bar, standard styles and no operations. A dialog adds its own; an action bar goes
     * below the controls.
     */
    protected WindowFrame buildWindowState() {
        return new WindowFrame(createControls(), null,
                ApplicationFramework.UserInterface.Toolkit.Controls.ControlStyle.STANDARD,
                ApplicationFramework.UserInterface.Toolkit.Controls.ControlStyle.STANDARD, List.of());
    }

    /**
     * Opens the window over {@code settings}; the result goes to {@code answer}.
     *
     * @return {@code false} when this dialog already has an open window
     */
    protected boolean openWindow(BootstrapSettings settings, Consumer<? super R> answer) {
        if (window != null) {
            return false;
        }
        this.answer = Objects.requireNonNull(answer, "answer");
        this.answered = false;
        Body body = buildBody();
        ApplicationFramework.UserInterface.Toolkit.Controls.Surface surface =
                ApplicationFramework.UserInterface.Toolkit.Controls.Surface.builder(body).build();
        DesktopWindow owner = settings == null ? null : settings.ownerWindow();
        ApplicationFramework.UserInterface.Toolkit.Controls.RootPane root =
                ApplicationFramework.UserInterface.Toolkit.Controls.RootPane.builder(surface).build();
        window = new NativeWindow(new WindowKey(name), title, root, owner, isModal());
        captureListView(surface);
        attachContent(body);
        captureContext(new ApplicationFramework.UserInterface.Toolkit.Controls.DialogContext(
                window.taskContext().taskRunner()));
        attachTaskRunner(new ApplicationFramework.UserInterface.Toolkit.Controls.DialogHost(
                window.taskContext().taskRunner(), SCHEDULER));
        setSaverFrom(window.taskContext());
        bindListeners();
        ApplicationFramework.UserInterface.Toolkit.Controls.Canvas surfaceCanvas =
                new ApplicationFramework.UserInterface.Toolkit.Controls.Canvas(
                        new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_ARGB).createGraphics()) {
                };
        bindSurface(() -> surfaceCanvas);
        onHostAttached(window.root().context());
        attachContent(window.root().context().window());
        attachWindow(root);
        onAttached(root);
        buildContent(contentRoot());
        // The form the window shows the controls in: open while the window is.
        form = new ApplicationFramework.UserInterface.Toolkit.Controls.Form(rootKey(name), name, List.of());
        setForm(form);
        if (window.window() instanceof java.awt.Dialog dialog) {
            dialog.setResizable(isResizable());
        }
        window.setFooter(footer());
        window.addCloseRequestListener((closing, request) -> {
            if (isCloseable() && onCancel()) {
                onClosing();
                request.accept();
            } else {
                request.veto();
            }
        });
        // Escape, when no control took it, is Cancel.
        window.getFrame().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), "dialog.escape");
        window.getFrame().getActionMap().put("dialog.escape", new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent event) {
                if (shouldCloseOnEscape() && isCloseable() && onCancel()) {
                    close();
                }
            }
        });
        window.closedFuture().whenComplete((outcome, failure) -> EventQueue.invokeLater(this::closed));
        int[] size = widthAndHeight(getPreferredSize());
        ApplicationFramework.UserInterface.Toolkit.Core.SizeConstraints limits = sizeConstraints();
        if (limits != null && size[0] <= 0 && size[1] <= 0) {
            // A dialog that gives its limits opens as wide as it may be and at the height its
            // content and footer prefer, within its smallest and largest height. The limits are
            // in the units of its controls, which the window shows at the interface scale.
            ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel host = window.getFrame();
            int preferred = window.window().getPreferredSize().height;
            size = new int[] {host.scaled(Math.max(limits.minWidth(), limits.maxWidth())),
                    Math.max(host.scaled(limits.minHeight()), Math.min(preferred, host.scaled(limits.maxHeight())))};
        }
        showFailure(getFooterText().orElse(null));
        setAcceptEnabled(isAcceptEnabled());
        EventQueue.invokeLater(this::onOpened);
        window.show(size[0], size[1]);
        return true;
    }

    /** The window's body: the controls of {@link #buildWindowState()}, its action bar below them. */
    private Body buildBody() {
        WindowFrame frame = buildWindowState();
        List<Control> controls = new java.util.ArrayList<>();
        for (Object control : frame.controls()) {
            if (control instanceof Control c) {
                controls.add(c);
            }
        }
        if (frame.actions() != null) {
            controls.add(frame.actions());
        }
        List<Control> actions = createActions();
        ownActions = !actions.isEmpty();
        if (!actions.isEmpty()) {
            // The dialog's own action buttons stand side by side in one row.
            controls.add(ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalLayout.builder(actions).build());
        }
        return new Body(rootKey(name), controls);
    }

    /**
     * Builds the dialog's controls again ({@link #createControls()} and the rest of the window's
     * state) and lays the open window out anew with them; a closed dialog builds them when it opens.
     */
    public void rebuildControls() {
        if (window != null) {
            Body body = buildBody();
            ApplicationFramework.UserInterface.Toolkit.Controls.Surface surface =
                    ApplicationFramework.UserInterface.Toolkit.Controls.Surface.builder(body).build();
            window.getFrame().setRoot(surface);
            captureListView(surface);
            attachContent(body);
            relayout();
        }
    }

    private JPanel footer() {
        JPanel footer = new JPanel(new BorderLayout());
        status = new JLabel(" ");
        footer.add(status, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        okButton = new JButton(defaultButtonText());
        okButton.addActionListener(event -> onSubmit());
        JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
        cancel.addActionListener(event -> {
            if (onCancel()) {
                close();
            }
        });
        buttons.add(okButton);
        if (hasCancelButton()) {
            buttons.add(cancel);
        }
        if (isDismissible()) {
            footer.add(buttons, BorderLayout.EAST);
        } else if (ownActions) {
            // Beside its own actions (its Cancel among them), a dialog that is not dismissible
            // keeps OK alone, which confirms what the dialog holds.
            footer.add(okButton, BorderLayout.EAST);
        }
        return footer;
    }

    private void closed() {
        window = null;
        if (form != null) {
            form.setEnabled(false);
        }
        detachWindow();
        onReset();
        if (!answered) {
            // Closed with no result handed over (Cancel, Escape, the close box): what the dialog
            // previewed is put back, and the answer is the dialog's own result.
            revertPreview();
            deliver(getResult());
        }
        onClosed();
        disposePending();
    }

    private void deliver(R result) {
        if (answered || answer == null) {
            return;
        }
        answered = true;
        this.result = result;
        answer.accept(result);
    }

    /**
     * Ends the dialog with the result, as {@link #complete(Object)} does; a task that reports to the
     * dialog finishes it this way.
     */
    @SuppressWarnings("unchecked")
    public void finish(Object result) {
        complete((R) result);
    }

    /**
     * Closes the window and hands the result over: a dialog that the answer opens then belongs to
     * the window under this one, not to this closing one.
     */
    public void closeWith(R result) {
        if (window != null) {
            onClosing();
            window.dispose();
        }
        deliver(result);
    }

    public void closeWithResult(R result) {
        closeWith(result);
    }

    /** Ends the dialog with the result: hands it over and closes the window. */
    public void complete(R result) {
        closeWith(result);
    }

    /** Ends the dialog; {@code succeeded} is its result when the result is a yes or no, otherwise none is given. */
    @SuppressWarnings("unchecked")
    public void complete(boolean succeeded) {
        if (succeeded) {
            try {
                deliver((R) Boolean.TRUE);
            } catch (ClassCastException notABoolean) {
                deliver(null);
            }
        }
        close();
    }

    /**
     * Closes the window; a result not yet handed over is {@code null}. A close from another thread
     * runs on the event thread, after the window's own close work that is queued there.
     */
    public void close() {
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(this::close);
            return;
        }
        if (window != null) {
            onClosing();
            window.dispose();
        } else {
            deliver(null);
        }
    }

    public void closeWithoutResult() {
        close();
    }

    /** Ends the dialog without a result, as {@link #closeWithoutResult()}. */
    public void dismiss() {
        closeWithoutResult();
    }

    public void dispose() {
        close();
    }

    /** Shows a failure on the status line; the dialog stays open. */
    public void showFailure(String text) {
        if (status != null) {
            String blank = placeholderText();
            status.setText(text == null || text.isBlank() ? (blank == null || blank.isEmpty() ? " " : blank) : text);
        }
    }

    /**
     * Enables or disables OK (accepting or dismissing the dialog); while it is disabled, the
     * reason is shown on the status line, which is cleared otherwise.
     */
    public void showOrDismiss(boolean enabled, String disabledReason) {
        setAcceptEnabled(enabled);
        showFailure(enabled ? null : disabledReason);
        givenReason = enabled ? null : disabledReason;
    }

    /** The reason OK is disabled that {@link #showOrDismiss} last put on the status line. */
    private String givenReason;

    /**
     * Enables or disables the OK button; a blank status line gives the reason (the footer text)
     * while OK is disabled, and drops it once OK is enabled.
     */
    public void setAcceptEnabled(boolean enabled) {
        if (okButton != null) {
            okButton.setEnabled(enabled);
        }
        String reason = status != null ? getFooterText().orElse(null) : null;
        if (reason != null && !enabled && status.getText().isBlank()) {
            showFailure(reason);
        } else if (enabled && status != null && (status.getText().equals(reason) || status.getText().equals(givenReason))) {
            showFailure(null);
        }
    }

    public void setActivateEnabled(boolean enabled) {
        setAcceptEnabled(enabled);
    }

    public void setApplyEnabled(boolean enabled) {
        setAcceptEnabled(enabled);
    }

    public void setInviteEnabled(boolean enabled) {
        setAcceptEnabled(enabled);
    }

    /** Shows the pointer over the dialog's window: the wait pointer or the usual one. */
    public void setCursor(ApplicationFramework.UserInterface.Toolkit.Desktop.Cursor cursor) {
        setCursor(cursor == ApplicationFramework.UserInterface.Toolkit.Desktop.Cursor.WAIT ? CursorShape.WAIT
                : CursorShape.DEFAULT);
    }

    public void setCursor(CursorShape shape) {
        if (window != null) {
            window.window().setCursor(Cursor.getPredefinedCursor(shape == CursorShape.WAIT ? Cursor.WAIT_CURSOR
                    : Cursor.DEFAULT_CURSOR));
        }
    }

    /** The dialog's open window, or {@code null}. */
    /** The dialog's window while it is open, else {@code null}. */
    public NativeWindow getWindow() {
        return window instanceof NativeWindow open ? open : null;
    }

    public DesktopWindow getOwnerWindow() {
        return window;
    }

    /** The dialog's window as the host of the questions it asks; {@code null} while it is closed. */
    public HostWindow getHost() {
        DesktopWindow open = window;
        return open == null ? null : () -> open;
    }

    /** The desktop the dialog's questions are shown on; {@code null} while it is closed. */
    public Desktop desktop() {
        return getHost();
    }

    public void toFront() {
        if (window != null) {
            window.window().toFront();
        }
    }

    /** Lays the controls out again after they changed. */
    public void relayout() {
        if (window != null) {
            window.getFrame().revalidate();
            window.getFrame().repaint();
        }
    }

    public void rebuildLayout() {
        relayout();
    }

    public void refreshLayout() {
        relayout();
    }

    // ---- choosers over the dialog

    /**
     * Shows a chooser over the dialog on the event thread and hands its result, or its failure, to
     * {@code done}.
     *
     * @return {@code true}: the chooser is on its way to the screen
     */
    private <T> boolean runChooser(Function<Component, T> show, BiConsumer<? super T, ? super Throwable> done) {
        Objects.requireNonNull(done, "done");
        EventQueue.invokeLater(() -> {
            DesktopWindow open = window;
            T result;
            try {
                result = show.apply(open == null ? null : open.window());
            } catch (RuntimeException failure) {
                done.accept(null, failure);
                return;
            }
            done.accept(result, null);
        });
        return true;
    }

    public boolean open(FileChooserRequest request, BiConsumer<? super FileChooserResult, ? super Throwable> done) {
        return runChooser(request::showOn, done);
    }

    public boolean open(SaveFileRequest request, BiConsumer<? super FileChooserResult, ? super Throwable> done) {
        return runChooser(request.chooser()::showOn, done);
    }

    public boolean showFileChooser(FileChooserRequest request,
            BiConsumer<? super FileChooserResult, ? super Throwable> done) {
        return open(request, done);
    }

    public boolean runDesktopRequest(FileChooserRequest request,
            BiConsumer<? super FileChooserResult, ? super Throwable> done) {
        return open(request, done);
    }

    public boolean chooseFolder(FolderRequest request, BiConsumer<? super FolderResult, ? super Throwable> done) {
        return runChooser(request::showOn, done);
    }

    /**
     * Reads the characters of the password fields, in the order given, and hands them (or the
     * failure of the read) to {@code done} on the event thread, after the events already queued.
     *
     * @return {@code true}: the read is under way until {@code done} is called
     */
    protected boolean readPasswords(List<? extends ApplicationFramework.UserInterface.Toolkit.Controls.PasswordField> fields,
            BiConsumer<? super List<char[]>, ? super Throwable> done) {
        Objects.requireNonNull(fields, "fields");
        Objects.requireNonNull(done, "done");
        List<ApplicationFramework.UserInterface.Toolkit.Controls.PasswordField> read = List.copyOf(fields);
        EventQueue.invokeLater(() -> {
            List<char[]> passwords;
            try {
                passwords = new java.util.ArrayList<>(read.size());
                for (ApplicationFramework.UserInterface.Toolkit.Controls.PasswordField field : read) {
                    passwords.add(field.getText().toCharArray());
                }
            } catch (RuntimeException failure) {
                done.accept(null, failure);
                return;
            }
            done.accept(passwords, null);
        });
        return true;
    }

    /** Wraps a consumer so that it runs on the event thread, whatever thread calls it. */
    protected <V> Consumer<V> onUiThread(Consumer<V> consumer) {
        return value -> {
            if (EventQueue.isDispatchThread()) {
                consumer.accept(value);
            } else {
                EventQueue.invokeLater(() -> consumer.accept(value));
            }
        };
    }

    protected <V> Consumer<V> uiCallback(Consumer<V> consumer) {
        return onUiThread(consumer);
    }

    /** The dialog's content: a pane holding the dialog's controls, one under the other, in the dialog's scope. */
    private static final class Body extends ApplicationFramework.UserInterface.Toolkit.Controls.ContentPane {
        Body(SemanticKey scope, List<Control> children) {
            super(scope, null);
            setChildren(children);
        }
    }
}

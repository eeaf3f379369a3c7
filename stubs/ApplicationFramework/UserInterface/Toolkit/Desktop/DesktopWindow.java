// Stand-in for the desktop toolkit's DesktopWindow: a Swing frame or dialog that hosts a control tree
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentLifecycle;
import ApplicationFramework.UserInterface.Toolkit.Controls.GameToolbar;
import ApplicationFramework.UserInterface.Toolkit.Controls.TaskContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.TaskHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.TaskRunner;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToolkitWindow;
import ApplicationFramework.UserInterface.Toolkit.Controls.UiDispatcher;
import ApplicationFramework.UserInterface.Toolkit.Controls.UiHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateScope;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateSession;
import ApplicationFramework.UserInterface.Toolkit.Controls.WindowContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.WindowRoot;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.FocusRequest;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRoot;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.ClipboardFormat;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.ClipboardText;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.WindowConstants;

/**
 * A window on the desktop: a {@link JFrame}, or a {@link JDialog} when it has an owner, whose
 * content pane is a {@link ControlHostPanel} laying out, painting and feeding input to the control
 * tree. Closing it by the window's close button asks the {@link CloseRequestListener}s first.
 */
public class DesktopWindow extends ParentWindow implements MainWindow, ApplicationFramework.UserInterface.Toolkit.Desktop.Window {
    private static final java.util.concurrent.atomic.AtomicLong CLOSES = new java.util.concurrent.atomic.AtomicLong();
    /** The windows not yet closed, oldest first. */
    private static final List<DesktopWindow> OPEN = new CopyOnWriteArrayList<>();
    /** Whether {@link #returnFocus} listens to the closing dialogs yet: the first window starts it. */
    private static final java.util.concurrent.atomic.AtomicBoolean FOCUS_RETURN = new java.util.concurrent.atomic.AtomicBoolean();

    /**
     * Once a dialog (a dialog window, a message or a chooser) has closed and no window has the
     * focus, the focus goes back to its owner, at the control that last had it, so that the
     * owner's keys work at once: to the modal dialog still open, which blocks the owner, if there
     * is one; else to the owner, or to the active window when the dialog has no showing owner.
     */
    private static void returnFocus(java.awt.AWTEvent event) {
        if (event.getID() != WindowEvent.WINDOW_CLOSED || !(event.getSource() instanceof java.awt.Dialog dialog)) {
            return;
        }
        Window focused = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
        if (focused != null && focused != dialog) {
            return;
        }
        Window owner = dialog.getOwner();
        if (owner == null || !owner.isShowing()) {
            DesktopWindow open = active();
            owner = open == null ? null : open.window;
        }
        for (Window other : Window.getWindows()) {
            if (other != dialog && other.isShowing() && other instanceof java.awt.Dialog modal && modal.isModal()) {
                owner = other;
            }
        }
        if (owner != null) {
            owner.toFront();
            // The owner's other windows still showing stay in front of it, as a window manager
            // keeps a window's own dialogs above it.
            for (Window owned : owner.getOwnedWindows()) {
                if (owned != dialog && owned.isShowing()) {
                    owned.toFront();
                }
            }
            Component last = owner.getMostRecentFocusOwner();
            (last != null ? last : owner).requestFocus();
        }
    }

    /** The open window that is active (has the focus), else the oldest one showing; {@code null} when none shows. */
    static DesktopWindow active() {
        DesktopWindow showing = null;
        for (DesktopWindow open : OPEN) {
            // A window already closed (its dialog answering as it goes) owns no new dialog.
            if (open.contentState == ContentLifecycle.DISPOSED) {
                continue;
            }
            if (open.window.isActive()) {
                return open;
            }
            if (showing == null && open.window.isShowing()) {
                showing = open;
            }
        }
        return showing;
    }

    private final WindowKey key;
    private final Window window;
    private final ControlHostPanel host;
    private final JPanel pane = new JPanel(new BorderLayout());
    private final CompletableFuture<WindowOutcome> closed = new CompletableFuture<>();
    private final CompletableFuture<Long> closeRevision = closed.thenApply(outcome -> CLOSES.incrementAndGet());
    private final List<CloseRequestListener> closeListeners = new CopyOnWriteArrayList<>();
    private final TaskHost tasks = new TaskHost();
    private final TaskRunner taskRunner = new TaskRunner();
    private final Content content = new Content();
    private final Scene scene = new Scene(new UiDispatcher(), content);
    private volatile ContentLifecycle contentState = ContentLifecycle.MOUNTED;
    private ControlHostPanel toolbarHost;
    private SemanticRoot semanticRoot;

    /**
     * @param owner the window a dialog belongs to; {@code null} makes a top-level frame
     * @param modal whether a dialog blocks its owner while it shows
     */
    public DesktopWindow(WindowKey key, String title, Control content, DesktopWindow owner, boolean modal) {
        this.key = Objects.requireNonNull(key, "key");
        if (FOCUS_RETURN.compareAndSet(false, true)) {
            Toolkit.getDefaultToolkit().addAWTEventListener(DesktopWindow::returnFocus, java.awt.AWTEvent.WINDOW_EVENT_MASK);
        }
        this.host = new ControlHostPanel(content);
        host.setTheme(ThemeHost.currentTheme());
        if (owner == null) {
            JFrame frame = new JFrame(title);
            frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            this.window = frame;
        } else {
            JDialog dialog = new JDialog(owner.window, title);
            dialog.setModal(modal);
            dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            this.window = dialog;
        }
        pane.add(host, BorderLayout.CENTER);
        ((RootPaneContainer) window).setContentPane(pane);
        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                requestClose();
            }

            @Override
            public void windowClosed(WindowEvent e) {
                OPEN.remove(DesktopWindow.this);
                contentState = ContentLifecycle.DISPOSED;
                closed.complete(WindowOutcome.cancelled());
            }
        });
        window.pack();
        OPEN.add(this);
    }

    /**
     * Sizes the window to its content, or to the given size when it is larger than zero, and shows it.
     * Showing returns at once, as the toolkit's windows open: a modal dialog asked for on the event
     * thread becomes visible in the next event, so that the caller can start the dialog's work first.
     */
    public void show(int width, int height) {
        if (width > 0 && height > 0) {
            window.setSize(width, height);
        } else if (window instanceof JDialog) {
            // A dialog's footer and content are in place by now: it takes their size, and the one
            // side that was given.
            window.pack();
            if (width > 0 || height > 0) {
                window.setSize(width > 0 ? width : window.getWidth(), height > 0 ? height : window.getHeight());
            }
        }
        window.setLocationRelativeTo(window.getOwner());
        contentState = ContentLifecycle.SHOWN;
        if (window instanceof java.awt.Dialog dialog && dialog.isModal() && java.awt.EventQueue.isDispatchThread()) {
            java.awt.EventQueue.invokeLater(() -> {
                if (contentState == ContentLifecycle.SHOWN) {
                    window.setVisible(true);
                }
            });
        } else {
            window.setVisible(true);
        }
    }

    /** Puts the toolbar's controls above the window's content; a later call replaces them. */
    public void installControls(GameToolbar toolbar) {
        if (toolbarHost != null) {
            pane.remove(toolbarHost);
            toolbarHost = null;
        }
        if (toolbar != null && !toolbar.isEmpty()) {
            toolbarHost = new ControlHostPanel(toolbar);
            toolbarHost.setTheme(host.getTheme());
            pane.add(toolbarHost, BorderLayout.NORTH);
        }
        // The words changed: the menu bar's captions follow them.
        if (window() instanceof javax.swing.JFrame frame && frame.getJMenuBar() != null) {
            NativeMenuBar.relabel(frame.getJMenuBar());
        }
        pane.revalidate();
        pane.repaint();
    }

    /**
     * The source's theme changed: every open window lays out and paints its controls in it from
     * now, keeping the painters its own theme registers; a theme that fails to build is the
     * source's to report, and the window keeps the one it has.
     */
    static void restyle(ThemeSource source) {
        Theme theme;
        try {
            theme = source.currentTheme();
        } catch (RuntimeException failure) {
            for (DesktopWindow open : OPEN) {
                source.onFailure(open, failure);
            }
            return;
        }
        for (DesktopWindow open : OPEN) {
            Theme own = open.host.getTheme();
            Theme shown = own == null ? theme : own.derive(theme.getName(), theme.getSheet()).build();
            open.host.setTheme(shown);
            if (open.toolbarHost != null) {
                open.toolbarHost.setTheme(shown);
            }
        }
    }

    /** The window as the content it shows sees it: its context, its batches and when it closes. */
    public WindowRoot root() {
        return content;
    }

    /** What the window's content runs on: the dispatcher that hands results back to the event thread. */
    public Scene scene() {
        return scene;
    }

    /** The context background work of the window runs in. */
    public TaskContext taskContext() {
        return new TaskContext(taskRunner);
    }

    /**
     * The root of the window's control tree, as automation walks it; the diagnostics hub is where
     * automation reports what it did (kept by the endpoint, not by the window).
     */
    public Control automationRoot(ApplicationFramework.UserInterface.Toolkit.Core.Diagnostics.DiagnosticsHub diagnostics) {
        return host.getRoot();
    }

    /** How the window is known, e.g. to automation: its key's name. */
    public Descriptor descriptor() {
        return new Descriptor(new Descriptor.Identity(key.toString()));
    }

    /** What runs the window's content: its dispatcher, and its root. */
    public record Scene(UiDispatcher dispatcher, WindowRoot root) {
    }

    /** How a window is known from outside. */
    public record Descriptor(Identity identity) {
        public record Identity(String value) {
        }
    }

    /** Lays out and repaints the hosted controls, on Swing's thread. */
    private void refresh() {
        Runnable work = () -> {
            host.revalidate();
            host.repaint();
        };
        if (java.awt.EventQueue.isDispatchThread()) {
            work.run();
        } else {
            java.awt.EventQueue.invokeLater(work);
        }
    }

    /** The window's side of its content. */
    public Content getContent() {
        return content;
    }

    /** The window's shortcuts: a key stroke that no control takes runs what it is bound to. */
    public void setKeyBindings(ApplicationFramework.UserInterface.Toolkit.Controls.KeyBindings bindings) {
        host.setShortcuts(bindings);
    }

    /** Shows the menus as the window's menu bar, in place of the one it had. */
    public void setMenuBar(MenuBar bar) {
        if (window() instanceof javax.swing.JFrame frame) {
            frame.setJMenuBar(NativeMenuBar.of(bar));
            frame.revalidate();
        }
    }

    /** The window's side of its content: batches refresh the host; the state follows the Swing window. */
    public final class Content implements ToolkitWindow, WindowRoot {
        private final ApplicationFramework.UserInterface.Toolkit.Controls.ControlContext controlContext =
                new ApplicationFramework.UserInterface.Toolkit.Controls.ControlContext();

        /** The context of the window's controls. */
        public ApplicationFramework.UserInterface.Toolkit.Controls.ControlContext getControlContext() {
            return controlContext;
        }

        @Override
        public UiHost host() {
            return () -> new UpdateBatch(DesktopWindow.this::refresh);
        }

        @Override
        public ContentLifecycle lifecycle() {
            return contentState;
        }

        @Override
        public UpdateScope updateScope() {
            return new UpdateScope(DesktopWindow.this::refresh);
        }

        @Override
        public UpdateSession updateSession() {
            return new UpdateSession(DesktopWindow.this::refresh);
        }

        @Override
        public UpdateContext updateContext() {
            return new UpdateContext(host);
        }

        @Override
        public RenderContext renderContext() {
            Theme theme = host.getTheme();
            return new RenderContext((java.awt.Graphics2D) host.getGraphics(),
                    ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme.create(
                            theme == null ? "light" : theme.getName(),
                            theme == null ? new ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet() : theme.getSheet()));
        }

        @Override
        public void setSemanticRoot(SemanticRoot root) {
            semanticRoot = root;
            if (root != null) {
                host.getAccessibleContext().setAccessibleName(String.valueOf(root.key()));
            }
        }

        @Override
        public void focus(FocusRequest request) {
            host.requestFocusInWindow();
            if (request != null && request.target() instanceof Control control) {
                control.requestFocus();
            }
        }

        @Override
        public TaskHost getTasks() {
            return tasks;
        }

        @Override
        public WindowContext context() {
            return new WindowContext(this, host);
        }

        @Override
        public java.util.concurrent.CompletionStage<Void> closed() {
            return DesktopWindow.this.closed.thenApply(outcome -> (Void) null);
        }

        @Override
        public ContentLifecycle getLifecycle() {
            return contentState;
        }

        @Override
        public UiHost getHost() {
            return host();
        }
    }

    /** Puts a Swing component (buttons, a status line) below the control tree. */
    /** The words of the file choosers this window opens; null until given. */
    private volatile ChooserWording chooserWording;

    /** Keeps the words for the choosers this window opens, and puts them in place for the next one. */
    public void setChooserWording(ChooserWording wording) {
        chooserWording = java.util.Objects.requireNonNull(wording, "wording");
        wording.apply();
    }

    public void setFooter(Component footer) {
        pane.add(footer, BorderLayout.SOUTH);
        pane.revalidate();
    }

    public void addCloseRequestListener(CloseRequestListener listener) {
        closeListeners.add(Objects.requireNonNull(listener, "listener"));
    }

    /** Asks the listeners whether the window may close; closes it unless one vetoes. */
    public void requestClose() {
        if (closeListeners.isEmpty()) {
            close(WindowOutcome.cancelled());
            return;
        }
        List<CompletableFuture<Boolean>> answers = new ArrayList<>();
        for (CloseRequestListener listener : closeListeners) {
            CloseRequest request = new CloseRequest();
            answers.add(request.decision().toCompletableFuture());
            listener.closeRequested(this, request);
        }
        CompletableFuture.allOf(answers.toArray(new CompletableFuture<?>[0])).thenRun(() -> {
            for (CompletableFuture<Boolean> answer : answers) {
                if (!answer.join()) {
                    return;
                }
            }
            java.awt.EventQueue.invokeLater(() -> close(WindowOutcome.cancelled()));
        });
    }

    /** Dialogs opened over this window belong to it. */
    @Override
    public DesktopWindow ownerWindow() {
        return this;
    }

    @Override
    public DesktopWindow desktopWindow() {
        return this;
    }

    @Override
    public DesktopWindow frame() {
        return this;
    }

    /** This window, as its own lifecycle: {@link #closed()} completes when it has closed. */
    public DesktopWindow lifecycle() {
        return this;
    }

    /** Completes, once the window has closed, with the number of windows closed so far (its close revision). */
    public CompletableFuture<Long> closed() {
        return closeRevision;
    }

    /**
     * Starts a window that belongs to this one.
     *
     * @param id the application the window is part of
     * @param name the window's name, its title
     */
    public DesktopWindowBuilder childWindow(ApplicationId id, String name, SemanticId semanticId, String accessibleName,
            Control content, Theme theme) {
        return new DesktopWindowBuilder(this, id, name, content);
    }

    /** This window, as the handle through which its closing is awaited. */
    public DesktopWindow getHandle() {
        return this;
    }

    /** Completes with the outcome once the window has closed. */
    public CompletableFuture<WindowOutcome> closedFuture() {
        return closed;
    }

    public WindowKey key() {
        return key;
    }

    /** The host component, which knows the focused control. */
    public ControlHostPanel getFrame() {
        return host;
    }

    /** The Swing window itself. */
    public Window window() {
        return window;
    }

    private volatile FrameStyle frameStyle = FrameStyle.NORMAL;

    /** Shows {@code title} in the window's title bar. */
    public void setTitle(String title) {
        String shown = java.util.Objects.requireNonNull(title, "title");
        java.awt.EventQueue.invokeLater(() -> {
            if (window instanceof Frame f) {
                f.setTitle(shown);
            } else if (window instanceof java.awt.Dialog d) {
                d.setTitle(shown);
            }
        });
    }

    /** Draws the window's frame as given (HIGHLIGHTED while something can be dropped on it). */
    public void setFrameStyle(FrameStyle style) {
        this.frameStyle = java.util.Objects.requireNonNull(style, "style");
        java.awt.EventQueue.invokeLater(() -> pane.setBorder(style == FrameStyle.HIGHLIGHTED
                ? javax.swing.BorderFactory.createLineBorder(java.awt.SystemColor.textHighlight, 2)
                : null));
    }

    public FrameStyle getFrameStyle() {
        return frameStyle;
    }

    public WindowState state() {
        Rectangle bounds = window.getBounds();
        boolean maximized = window instanceof Frame frame && (frame.getExtendedState() & Frame.MAXIMIZED_BOTH) != 0;
        return new WindowState(window.isVisible(), window.isShowing(), maximized, bounds.x, bounds.y, bounds.width,
                bounds.height);
    }

    public WindowState getState() {
        return state();
    }

    public WindowState windowState() {
        return state();
    }

    /** Closes the window with the outcome. */
    public void close(WindowOutcome outcome) {
        closed.complete(Objects.requireNonNull(outcome, "outcome"));
        contentState = ContentLifecycle.DISPOSED;
        // Swing's windows are disposed on its event thread; a close from another thread does not
        // wait there, so it cannot race a close that the event thread is running.
        if (java.awt.EventQueue.isDispatchThread()) {
            window.dispose();
        } else {
            java.awt.EventQueue.invokeLater(window::dispose);
        }
    }

    /** Closes the window as cancelled. */
    public void dispose() {
        close(WindowOutcome.cancelled());
    }

    /** Shows a file chooser over this window; its {@code completion()} gives the result. */
    public DesktopRequest<FileChooserResult> showFileChooser(FileChooserRequest request) {
        DesktopRequest<FileChooserResult> shown = new DesktopRequest<>(() -> request.showOn(window));
        shown.completion();
        return shown;
    }

    /** Copies a file to the clipboard, or pastes the clipboard's first file to a path. */
    public DesktopRequest<TransferResult> transfer(FileTransfer transfer) {
        return new DesktopRequest<>(() -> {
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            if (!transfer.paste()) {
                clipboard.setContents(new Contents(List.of(transfer.path().toFile())), null);
                return TransferResult.COPIED;
            }
            if (!clipboard.isDataFlavorAvailable(DataFlavor.javaFileListFlavor)) {
                return TransferResult.NONE;
            }
            List<?> files = (List<?>) clipboard.getData(DataFlavor.javaFileListFlavor);
            if (files.isEmpty() || !(files.getFirst() instanceof File file)) {
                return TransferResult.NONE;
            }
            Files.copy(file.toPath(), transfer.path(), StandardCopyOption.REPLACE_EXISTING);
            return TransferResult.PASTED;
        });
    }

    /** Reads the clipboard's text in the format, or its plain text when it lacks that format. */
    public DesktopRequest<ClipboardText> readClipboard(ClipboardFormat format) {
        return new DesktopRequest<>(() -> {
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            DataFlavor flavor = flavorOf(format);
            if (clipboard.isDataFlavorAvailable(flavor)) {
                return ClipboardText.of(String.valueOf(clipboard.getData(flavor)));
            }
            if (clipboard.isDataFlavorAvailable(DataFlavor.stringFlavor)) {
                return ClipboardText.of((String) clipboard.getData(DataFlavor.stringFlavor));
            }
            return ClipboardText.of("");
        });
    }

    /** Puts plain text on the clipboard. */
    public DesktopRequest<Void> writeClipboard(ClipboardText text) {
        return new DesktopRequest<>(() -> {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Contents(null, null, text.text()), null);
            return null;
        });
    }

    /** Puts text on the clipboard in the format and, for readers without it, as plain text. */
    public DesktopRequest<Void> writeClipboardFormats(ClipboardFormat format, ClipboardText formatted, ClipboardText plain) {
        return new DesktopRequest<>(() -> {
            Toolkit.getDefaultToolkit().getSystemClipboard()
                    .setContents(new Contents(flavorOf(format), formatted.text(), plain.text()), null);
            return null;
        });
    }

    private static DataFlavor flavorOf(ClipboardFormat format) {
        try {
            return new DataFlavor(format.mimeType() + ";class=java.lang.String");
        } catch (ClassNotFoundException | IllegalArgumentException e) {
            return DataFlavor.stringFlavor;
        }
    }

    /** Clipboard contents: files, or a text in one format plus plain text. */
    private static final class Contents implements Transferable {
        private final List<File> files;
        private final DataFlavor flavor;
        private final String formatted;
        private final String plain;

        Contents(List<File> files) {
            this.files = files;
            this.flavor = null;
            this.formatted = null;
            this.plain = files.getFirst().toString();
        }

        Contents(DataFlavor flavor, String formatted, String plain) {
            this.files = null;
            this.flavor = flavor;
            this.formatted = formatted;
            this.plain = plain;
        }

        @Override
        public DataFlavor[] getTransferDataFlavors() {
            if (files != null) {
                return new DataFlavor[] {DataFlavor.javaFileListFlavor, DataFlavor.stringFlavor};
            }
            return flavor == null ? new DataFlavor[] {DataFlavor.stringFlavor}
                    : new DataFlavor[] {flavor, DataFlavor.stringFlavor};
        }

        @Override
        public boolean isDataFlavorSupported(DataFlavor candidate) {
            for (DataFlavor supported : getTransferDataFlavors()) {
                if (supported.equals(candidate)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public Object getTransferData(DataFlavor candidate) throws UnsupportedFlavorException, IOException {
            if (files != null && DataFlavor.javaFileListFlavor.equals(candidate)) {
                return files;
            }
            if (flavor != null && flavor.equals(candidate)) {
                return formatted;
            }
            if (DataFlavor.stringFlavor.equals(candidate)) {
                return plain;
            }
            throw new UnsupportedFlavorException(candidate);
        }
    }

    /**
     * Lets files be dropped on the window: the drag listener hears when files are dragged over it
     * and leave, the file listener gets the dropped files and those that a later start hands over.
     */
    public void acceptFileDrops(DragStateListener dragListener, FileOpenListener fileListener) {
        if (fileListener != null) {
            // Files that a later start of the program hands over are asked to be opened here.
            ApplicationFramework.BaseApplication.receiveHandOffs(
                    files -> fileListener.fileOpenRequested(this, new FileIntent(files)));
        }
        new DropTarget(window, DnDConstants.ACTION_COPY, new DropTargetAdapter() {
            @Override
            public void dragEnter(DropTargetDragEvent event) {
                if (dragListener != null) {
                    dragListener.dragStateChanged(DesktopWindow.this, true);
                }
            }

            @Override
            public void dragExit(DropTargetEvent event) {
                if (dragListener != null) {
                    dragListener.dragStateChanged(DesktopWindow.this, false);
                }
            }

            @Override
            public void drop(DropTargetDropEvent event) {
                if (dragListener != null) {
                    dragListener.dragStateChanged(DesktopWindow.this, false);
                }
                if (!event.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                    event.rejectDrop();
                    return;
                }
                event.acceptDrop(DnDConstants.ACTION_COPY);
                try {
                    List<File> files = new ArrayList<>();
                    for (Object file : (List<?>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor)) {
                        if (file instanceof File f) {
                            files.add(f);
                        }
                    }
                    if (fileListener != null) {
                        fileListener.filesDropped(DesktopWindow.this, new FileDrop(paths(files)));
                    }
                    event.dropComplete(true);
                } catch (UnsupportedFlavorException | IOException e) {
                    event.dropComplete(false);
                }
            }
        });
    }

    private static List<Path> paths(List<File> files) {
        List<Path> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.toPath());
        }
        return paths;
    }
}

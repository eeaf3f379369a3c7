// Stand-in for the desktop toolkit's AppWindow: a non-modal tool window of the program, open at most once at a time
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.DialogAction;
import ApplicationFramework.UserInterface.Toolkit.Controls.Frame;
import ApplicationFramework.UserInterface.Toolkit.Controls.FrameAnchor;
import ApplicationFramework.UserInterface.Toolkit.Controls.FrameChild;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyBinding;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * A tool window (not modal) whose content the subclass builds: {@link #createContent()} gives the
 * controls, {@link #getControls()} the actions it offers (run from the content's own buttons), {@link #getTopControl()} what Escape
 * does. Only one window of an id is open at a time ({@link #showOnce}); once shown the window's
 * frame goes to {@link #attach}, and when it closed its placement goes to {@link #onClosed}.
 *
 * @param <T> what the window ends with (often Void)
 */
public abstract class AppWindow<T> {
    private static final Set<String> OPEN = ConcurrentHashMap.newKeySet();

    private final String id;
    private final String title;
    private DesktopWindow window;

    protected AppWindow(String id, String title) {
        this.id = Objects.requireNonNull(id, "id");
        this.title = title == null ? "" : title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    // ---- hooks

    /** The window's controls. */
    protected abstract Control createContent();

    /** The buttons below the content, in order; none by default. */
    protected List<DialogAction> getControls() {
        return List.of();
    }

    /** What Escape does; {@code null} closes the window. */
    protected KeyBinding getTopControl() {
        return null;
    }

    /** The size the window opens with; {@code null} follows the content. */
    protected Size getDefaultSize() {
        return null;
    }

    protected WindowStyle getWindowStyle() {
        return WindowStyle.DEFAULT;
    }

    /** Where the window was last; {@code null} centres it over its owner. */
    protected PlacementHint getPlacementHint() {
        return null;
    }

    /** The window is shown: its frame holds the content. */
    protected void attach(Frame frame) {
    }

    /** The window closed where the placement says. */
    protected void onClosed(WindowPlacement placement) {
    }

    // ---- opening and closing

    /**
     * Opens the window over the owner unless a window of this id is open already.
     *
     * @param opener told once the window is shown: a {@link Runnable} is run, a {@link Consumer}
     *        is given this window; anything else is ignored
     * @return whether the window opened
     */
    @SuppressWarnings("unchecked")
    public boolean showOnce(WindowOwner owner, Object opener) {
        if (!OPEN.add(id)) {
            return false;
        }
        try {
            Control content = createContent();
            Frame frame = Frame.builder(List.of(new FrameChild(content, FrameAnchor.CENTER, 0))).id(id).build();
            DesktopWindow parent = owner == null ? null : owner.ownerWindow();
            DesktopWindow opened = new DesktopWindow(new WindowKey(id), title, frame, parent, false);
            window = opened;
            // The window's actions (closing, cancelling) carry no text: they run from the buttons
            // and keys the content binds to them (Escape runs the top control), not from a footer.
            getControls();
            JComponent host = opened.getFrame();
            host.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                    "appWindow.escape");
            host.getActionMap().put("appWindow.escape", new javax.swing.AbstractAction() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent event) {
                    KeyBinding binding = getTopControl();
                    if (binding != null) {
                        binding.trigger();
                    } else {
                        closeWindow();
                    }
                }
            });
            opened.closedFuture().whenComplete((outcome, failure) -> {
                WindowPlacement placement = WindowPlacement.of(opened.state());
                OPEN.remove(id);
                window = null;
                EventQueue.invokeLater(() -> onClosed(placement));
            });
            Size size = getDefaultSize();
            opened.show(size == null ? 0 : size.width(), size == null ? 0 : size.height());
            attach(frame);
            if (opener instanceof Runnable run) {
                run.run();
            } else if (opener instanceof Consumer<?> consumer) {
                ((Consumer<Object>) consumer).accept(this);
            }
            return true;
        } catch (RuntimeException | Error failure) {
            OPEN.remove(id);
            window = null;
            throw failure;
        }
    }

    /** Opens the window over the owner (see {@link #showOnce}). */
    public boolean open(WindowOwner owner) {
        return showOnce(owner, null);
    }

    public boolean isOpen() {
        return window != null;
    }

    /** The open window, or {@code null}. */
    public DesktopWindow getWindow() {
        return window;
    }

    /** Closes the window if it is open; {@link #onClosed} follows. */
    public void closeWindow() {
        DesktopWindow open = window;
        if (open != null) {
            open.dispose();
        }
    }
}

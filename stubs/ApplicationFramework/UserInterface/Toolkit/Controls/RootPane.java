// Stand-in for the toolkit's RootPane: the root of a window's control tree, inset around one child
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.FocusRequest;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRoot;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.awt.image.BufferedImage;
import java.util.Objects;
import java.util.Optional;

/**
 * The root of a window's control tree. It is also the window's content as the code it shows sees
 * it: batches of changes that refresh the window when committed, focus requests by key, and the
 * window's render context.
 */
public class RootPane extends SingleContentWidget implements DialogWindow {
    /** The focus in a window: the control in it that had the keyboard focus last, if any. */
    public record FocusState(Optional<Control> lastFocused) {
        public FocusState {
            Objects.requireNonNull(lastFocused, "lastFocused");
        }
    }

    private final SizePolicy sizePolicy;
    private Control lastFocused;
    private FocusRestore focusRestore;
    private SemanticRoot semanticRoot;

    RootPane(Object key, String name, Control content, int inset, SizePolicy sizePolicy) {
        super(key, name);
        this.sizePolicy = sizePolicy;
        show(content);
        setInset(inset);
    }

    /** A builder of a root over the content; its key is set on the builder. */
    public static RootPaneBuilder builder(Control content) {
        return new RootPaneBuilder(null, "", content);
    }

    public static RootPaneBuilder builder(Object key, String name, Control content) {
        return new RootPaneBuilder(key, name, content);
    }

    public SizePolicy getSizePolicy() {
        return sizePolicy;
    }

    /** The control under this root that has the focus now, else the one that had it last. */
    public FocusState focusState() {
        Control focused = findFocused(this);
        if (focused != null) {
            lastFocused = focused;
        }
        return new FocusState(Optional.ofNullable(lastFocused));
    }

    /** Where the focus goes when this root gets it again. */
    public void setFocusRestore(FocusRestore restore) {
        focusRestore = Objects.requireNonNull(restore, "restore");
    }

    /** When the root itself gets the focus, hands it on to the control the focus restore names. */
    @Override
    protected void onFocusChanged(boolean focused) {
        if (focused && focusRestore != null
                && focusRestore.target().orElse(null) instanceof Control target && target != this) {
            target.requestFocus();
        }
    }

    // ---- the window content ----------------------------------------------------------------

    @Override
    public UiHost host() {
        return () -> new UpdateBatch(this::refreshWindow);
    }

    @Override
    public ContentLifecycle lifecycle() {
        return getLifecycle();
    }

    @Override
    public UpdateScope updateScope() {
        return new UpdateScope(this::refreshWindow);
    }

    @Override
    public UpdateSession updateSession() {
        return new UpdateSession(this::refreshWindow);
    }

    @Override
    public UpdateContext updateContext() {
        return new UpdateContext(findHost());
    }

    /** A render context in the default theme over a scratch graphics. */
    @Override
    public RenderContext renderContext() {
        BufferedImage scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        return new RenderContext(scratch.createGraphics(), Theme.create("light", new ThemeSheet()));
    }

    @Override
    public void setSemanticRoot(SemanticRoot root) {
        semanticRoot = Objects.requireNonNull(root, "root");
    }

    /** Gives the focus to the control under this root whose key the request names. */
    @Override
    public void focus(FocusRequest request) {
        Object target = Objects.requireNonNull(request, "request").target();
        Control control = target instanceof Control c ? c
                : target instanceof SemanticKey key ? findByKey(key) : null;
        if (control != null) {
            control.requestFocus();
        }
    }

    /** The window's current least and largest sizes (as Dimensions), each empty when not set. */
    @Override
    public SizeLimits sizing() {
        java.awt.Window window = hostWindow();
        if (window == null) {
            return new SizeLimits(Optional.empty(), Optional.empty());
        }
        return new SizeLimits(Optional.ofNullable(window.isMinimumSizeSet() ? window.getMinimumSize() : null),
                Optional.ofNullable(window.isMaximumSizeSet() ? window.getMaximumSize() : null));
    }

    /** Sets the window's least and largest sizes from Dimensions; an empty one is unset. */
    @Override
    public void setSizeLimits(SizeLimits limits) {
        java.awt.Window window = hostWindow();
        if (window != null) {
            window.setMinimumSize(limits.minimum().orElse(null) instanceof java.awt.Dimension least ? least : null);
            window.setMaximumSize(limits.maximum().orElse(null) instanceof java.awt.Dimension most ? most : null);
        }
    }

    private java.awt.Window hostWindow() {
        ControlHostPanel host = findHost();
        return host == null ? null : javax.swing.SwingUtilities.getWindowAncestor(host);
    }

    private void refreshWindow() {
        ControlHostPanel host = findHost();
        if (host != null) {
            host.treeChanged();
        }
    }

    private static Control findFocused(Control root) {
        for (Control child : root.getChildren()) {
            if (child.isFocused()) {
                return child;
            }
            Control found = findFocused(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

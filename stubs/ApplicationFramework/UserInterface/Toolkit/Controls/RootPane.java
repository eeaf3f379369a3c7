// Stand-in for the toolkit's RootPane: the root of a window's control tree, inset around one child
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;
import java.util.Optional;

public class RootPane extends SingleContentWidget {
    /** The focus in a window: the control in it that had the keyboard focus last, if any. */
    public record FocusState(Optional<Control> lastFocused) {
        public FocusState {
            Objects.requireNonNull(lastFocused, "lastFocused");
        }
    }

    private final SizePolicy sizePolicy;
    private Control lastFocused;
    private FocusRestore focusRestore;

    RootPane(Object key, String name, Control content, int inset, SizePolicy sizePolicy) {
        super(key, name);
        this.sizePolicy = sizePolicy;
        show(content);
        setInset(inset);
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

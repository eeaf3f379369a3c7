// Stand-in for the toolkit's ContextMenuResult: whether a control opened its own context menu
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class ContextMenuResult {
    private static final ContextMenuResult HANDLED = new ContextMenuResult(true);
    private static final ContextMenuResult UNHANDLED = new ContextMenuResult(false);

    private final boolean handled;

    private ContextMenuResult(boolean handled) {
        this.handled = handled;
    }

    public static ContextMenuResult handled() {
        return HANDLED;
    }

    public static ContextMenuResult unhandled() {
        return UNHANDLED;
    }

    public boolean isHandled() {
        return handled;
    }
}

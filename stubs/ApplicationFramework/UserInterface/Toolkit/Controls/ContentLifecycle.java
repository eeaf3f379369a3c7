// Stand-in for the toolkit's ContentLifecycle: where shown content is in its life, from made to disposed
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum ContentLifecycle {
    UNMOUNTED, MOUNTED, SHOWN, DISPOSED;

    /** Whether the content is in a window (mounted or shown) and so takes updates. */
    public boolean isActive() {
        return this == MOUNTED || this == SHOWN;
    }

    public boolean isMounted() {
        return isActive();
    }

    public boolean isDisposed() {
        return this == DISPOSED;
    }
}

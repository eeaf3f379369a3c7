package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.Components.overlays.OverlayPanel;

/**
 * The overlays shown over the main window: a popup, a tooltip and a hint, each at most one at a
 * time. While suspended no overlay is shown; closing forgets them (the window's disposal pass
 * disposes them first).
 */
final class OverlayLayer {

    private OverlayPanel popup;
    private OverlayPanel tooltip;
    private OverlayPanel hint;
    private boolean suspended;
    private boolean closed;

    synchronized OverlayPanel popup() {
        return popup;
    }

    synchronized OverlayPanel tooltip() {
        return tooltip;
    }

    synchronized OverlayPanel hint() {
        return hint;
    }

    /** Shows {@code panel} as the popup; false while suspended or closed. */
    synchronized boolean showPopup(final OverlayPanel panel) {
        if (suspended || closed) {
            return false;
        }
        popup = panel;
        return true;
    }

    /** Shows {@code panel} as the tooltip; false while suspended or closed. */
    synchronized boolean showTooltip(final OverlayPanel panel) {
        if (suspended || closed) {
            return false;
        }
        tooltip = panel;
        return true;
    }

    /** Shows {@code panel} as the hint; false while suspended or closed. */
    synchronized boolean showHint(final OverlayPanel panel) {
        if (suspended || closed) {
            return false;
        }
        hint = panel;
        return true;
    }

    /** Shows no new overlay from now on. */
    synchronized void suspend() {
        suspended = true;
    }

    synchronized boolean isSuspended() {
        return suspended;
    }

    /** Forgets the overlays; none is shown again. */
    synchronized void close() {
        closed = true;
        popup = null;
        tooltip = null;
        hint = null;
    }
}

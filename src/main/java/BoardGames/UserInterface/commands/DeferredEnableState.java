/*
 * Buffers enable and disable requests for one command's control until release is called, then
 * applies the buffered value and forwards later requests at once. All fields are guarded by lock,
 * and applyValue runs only while a caller holds it. A disabled value shows the command's catalogue
 * tooltip through disableWith when that tooltip is non-empty. If the control throws
 * IllegalStateException after its owner has closed, the state cancels itself and ignores later
 * requests.
 */
package BoardGames.UserInterface.commands;

import ApplicationFramework.UserInterface.Commands.Command;
import ApplicationFramework.UserInterface.Commands.EnablementListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;

/**
 * Holds enablement requests until released, then applies them to the attached control. Once
 * cancelled, or once the control's owner is closed, requests are ignored.
 */
final class DeferredEnableState implements EnablementListener {
    /**
     * Every method except the empty listener callbacks locks on this object, so a request racing
     * release either gets buffered or gets applied, never both.
     */
    private final Object lock = new Object();
    private final Command<?> command;
    private Control control;
    private boolean requested;
    private boolean cancelled;
    private boolean pending;
    /**
     * pendingValue holds the last buffered request, and value holds the last known enabled state.
     */
    private boolean pendingValue;
    private boolean value;

    DeferredEnableState(Command<?> command) {
        this.command = command;
    }

    /**
     * A buffered request wins over the enabled argument, so a request made before attach is not
     * overwritten.
     */
    final void attach(Control control, boolean enabled) {
        synchronized (lock) {
            this.control = control;
            if (!pending) {
                this.value = enabled;
            }
        }
    }

    /**
     * Only the first call has any effect, and the control must already be attached if a request is
     * pending.
     */
    final void release() {
        synchronized (lock) {
            if (requested || cancelled) {
                return;
            }
            requested = true;
            if (!pending) {
                return;
            }
            pending = false;
            applyValue(pendingValue);
        }
    }

    final void cancel() {
        synchronized (lock) {
            cancelled = true;
        }
    }

    public void request(boolean enabled) {
        synchronized (lock) {
            if (cancelled) {
                return;
            }
            if (!requested) {
                pending = true;
                pendingValue = enabled;
                value = enabled;
                return;
            }
            applyValue(enabled);
        }
    }

    final void cancelRequest() {
        synchronized (lock) {
            // This only ever disables: if the last known state is enabled, the call is ignored.
            if (cancelled || value) {
                return;
            }
            if (!requested) {
                // An earlier buffered request is kept instead of being replaced by false.
                if (pending) {
                    return;
                }
                pending = true;
                pendingValue = false;
                return;
            }
            applyValue(false);
        }
    }

    private void applyValue(boolean enabled) {
        this.value = enabled;
        try {
            String tooltip = enabled
                    ? ""
                    : CommandCatalogue.tooltipOf(command);
            if (tooltip.isEmpty()) {
                control.setEnabled(enabled);
            } else {
                control.disableWith(tooltip);
            }
        } catch (IllegalStateException control0Closed) {
            // The exception is swallowed only for a closed owner, and any other
            // IllegalStateException propagates.
            if (!control.owner().isClosed()) {
                throw control0Closed;
            }
            this.cancelled = true;
        }
    }

    public void onStart(boolean manualApply) {
    }

    public void onStop(boolean manualApply) {
    }
}

package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.services.ManagedService;

/**
 * The service the main window runs while it is open (at most one at a time); the window stops it
 * when it closes.
 */
final class ShellServices {

    private ManagedService current;

    /** The running service, or {@code null}. */
    synchronized ManagedService current() {
        return current;
    }

    /** Runs {@code service} in place of the current one, which is stopped. */
    void replace(final ManagedService service) {
        final ManagedService previous;
        synchronized (this) {
            previous = current;
            current = service;
        }
        if (previous != null && previous != service) {
            previous.stop();
        }
    }
}

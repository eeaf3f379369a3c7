package BoardGames.UserInterface.repertoire;

import java.util.Objects;

/**
 * The main window's resources: its command session, its service and its background work. Closing
 * them closes each, even when an earlier one fails, and throws the combined failure.
 */
final class ShellResources {

    private final BoardShell host;

    ShellResources(final BoardShell host) {
        this.host = Objects.requireNonNull(host, "host");
    }

    void close() {
        host.lifecycle.closeResourcesOrThrow();
    }
}

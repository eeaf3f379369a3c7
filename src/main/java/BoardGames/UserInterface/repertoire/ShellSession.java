package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.commands.CommandCatalogue;

import java.util.Objects;

/**
 * The main window's command session: the command catalogue the shell opened. Closing it stops
 * the catalogue's commands.
 */
final class ShellSession {

    private final BoardShell host;

    ShellSession(final BoardShell host) {
        this.host = Objects.requireNonNull(host, "host");
    }

    void close() {
        final CommandCatalogue catalogue = host.components.getSession();
        if (catalogue != null) {
            catalogue.stop();
        }
    }
}

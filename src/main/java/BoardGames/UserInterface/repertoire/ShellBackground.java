package BoardGames.UserInterface.repertoire;

import java.util.Objects;

/**
 * The main window's background work: the system information sampler's schedule. Stopping it
 * cancels the samples still to come.
 */
final class ShellBackground {

    private final BoardShell host;

    ShellBackground(final BoardShell host) {
        this.host = Objects.requireNonNull(host, "host");
    }

    void stop() {
        host.samplerSchedule.cancel();
    }
}

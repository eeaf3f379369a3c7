package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Commands.Command;

import java.util.Objects;

/**
 * Reports a command that failed, on the user-interface thread: known by its caption, or by the
 * label the command catalogue gives the command.
 */
final class CommandFailureTask implements Runnable {

    private final BoardShell host;
    private final String caption;
    private final Command<?> command;
    private final RuntimeException failure;

    CommandFailureTask(final BoardShell host, final String caption, final Command<?> command,
                       final RuntimeException failure) {
        this.host = Objects.requireNonNull(host, "host");
        this.caption = caption;
        this.command = command;
        this.failure = Objects.requireNonNull(failure, "failure");
    }

    @Override
    public void run() {
        String name = caption;
        if (name == null && command != null) {
            name = host.failures.describeCommand(command, failure);
        }
        host.failures.reportRuntimeFailure(name == null ? "" : name, failure);
    }
}

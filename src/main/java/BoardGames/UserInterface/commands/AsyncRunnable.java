package BoardGames.UserInterface.commands;

import java.util.Objects;

/** Runs a command on the scheduler, as if it had been chosen from the menu. */
final class AsyncRunnable implements Runnable {
    private final BaseCommand command;

    AsyncRunnable(BaseCommand command) {
        this.command = Objects.requireNonNull(command, "command");
    }

    @Override
    public void run() {
        command.execute();
    }
}

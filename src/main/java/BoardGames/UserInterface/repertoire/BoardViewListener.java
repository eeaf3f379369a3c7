package BoardGames.UserInterface.repertoire;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * The failure sink of the main board's view: a failure of the board is reported as the main
 * board's failure by the shell's failure reporter.
 */
final class BoardViewListener implements Consumer<Throwable> {

    private final BoardShell shell;

    BoardViewListener(BoardShell shell) {
        this.shell = Objects.requireNonNull(shell, "shell");
    }

    @Override
    public void accept(Throwable failure) {
        shell.failures.reportBoardFailure(failure);
    }
}

package BoardGames.UserInterface.commands;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Tells the user that the board changed while the new file was asked for, so the file was not
 * created; takes the reason of the refusal.
 */
final class FileAbortCallback implements Consumer<String> {
    private final NewFileAction owner;

    FileAbortCallback(NewFileAction owner) {
        this.owner = Objects.requireNonNull(owner, "owner");
    }

    @Override
    public void accept(String reason) {
        owner.showOvertakenWarning(reason);
    }
}

package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.ConfirmCallback;

import java.io.File;
import java.util.Objects;

/**
 * Continues opening the file once the memory check answered: a declined check loads nothing.
 */
final class MemoryCheck implements ConfirmCallback {
    private final OpenFileAction owner;
    private final File file;

    MemoryCheck(OpenFileAction owner, File file) {
        this.owner = Objects.requireNonNull(owner, "owner");
        this.file = Objects.requireNonNull(file, "file");
    }

    @Override
    public void onResult(boolean confirmed) {
        owner.loadFile(file, confirmed);
    }
}

package BoardGames.UserInterface.commands;

import java.io.File;
import java.util.Objects;

/**
 * Runs as the chosen file starts loading, before it is read: remembers its folder, extension and place among
 * the recent files, and leaves a mode that does not show a file.
 */
final class OpenFileCallback implements Runnable {
    private final OpenFileAction owner;
    private final File file;

    OpenFileCallback(OpenFileAction owner, File file) {
        this.owner = Objects.requireNonNull(owner, "owner");
        this.file = Objects.requireNonNull(file, "file");
    }

    @Override
    public void run() {
        owner.rememberFile(file);
    }
}

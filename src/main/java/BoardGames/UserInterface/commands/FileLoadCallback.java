package BoardGames.UserInterface.commands;

import java.io.File;
import java.util.Objects;

/**
 * Runs once the recent file has loaded: leaves a mode that cannot show a loaded file.
 */
final class FileLoadCallback implements Runnable {
    private final RecentFileAction owner;
    private final File file;

    FileLoadCallback(RecentFileAction owner, File file) {
        this.owner = Objects.requireNonNull(owner, "owner");
        this.file = Objects.requireNonNull(file, "file");
    }

    @Override
    public void run() {
        owner.switchToPlayMode(file);
    }
}

package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.ConfirmCallback;

import java.io.File;
import java.util.Objects;

/**
 * Continues opening the recent file once the memory check answered: a declined check loads nothing.
 */
final class OpenRecentStep implements ConfirmCallback {
    private final RecentFileAction owner;
    private final File file;

    OpenRecentStep(RecentFileAction owner, File file) {
        this.owner = Objects.requireNonNull(owner, "owner");
        this.file = Objects.requireNonNull(file, "file");
    }

    @Override
    public void onResult(boolean confirmed) {
        owner.tryOpen(file, confirmed);
    }
}

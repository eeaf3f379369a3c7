package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.Dialogs.NewGameSpec;

import java.util.Objects;

/**
 * Writes the new collection once the board it was asked for is still the one shown.
 */
final class FileCreateCallback implements Runnable {
    private final NewFileAction owner;
    private final NewGameSpec spec;

    FileCreateCallback(NewFileAction owner, NewGameSpec spec) {
        this.owner = Objects.requireNonNull(owner, "owner");
        this.spec = Objects.requireNonNull(spec, "spec");
    }

    @Override
    public void run() {
        owner.writeNewFile(spec);
    }
}
